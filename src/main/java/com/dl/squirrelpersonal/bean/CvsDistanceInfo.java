/*
 * Pairs a store with its distance. Both fields have setters, so a pair can be built on the phone
 * as well as read from a reply.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A store with its distance in kilometres from the position the list was asked for.
 */
public class CvsDistanceInfo extends BaseBean {

	private CvsUserInfo cvsInfo;
	private float distance;

	public CvsUserInfo getCvsInfo() {
		return cvsInfo;
	}

	public void setCvsInfo(CvsUserInfo cvsInfo) {
		this.cvsInfo = cvsInfo;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
}
