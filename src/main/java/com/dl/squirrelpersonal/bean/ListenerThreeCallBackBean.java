/*
 * Adds an int row position to key and content; it stays 0, the first row, when never set.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A ListenerCallBackBean that also names the row it came from.
 */
public class ListenerThreeCallBackBean extends ListenerCallBackBean {

	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
