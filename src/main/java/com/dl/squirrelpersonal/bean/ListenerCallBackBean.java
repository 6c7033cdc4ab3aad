/*
 * content is an Object, so the receiver must know from key which type to cast it to; both fields
 * are null until set.
 */
package com.dl.squirrelpersonal.bean;

/**
 * What a view hands to its screen: a key naming the action and its content.
 */
public class ListenerCallBackBean {

	private String key;
	private Object content;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
