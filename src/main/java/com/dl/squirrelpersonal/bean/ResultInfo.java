/*
 * code is a boxed Long and stays null until it is filled. Compare it by value, not with ==.
 */
package com.dl.squirrelpersonal.bean;

/**
 * The result part of every server reply: code 1000 is success, msg tells the user why not.
 */
public class ResultInfo {

	private Long code;
	private String msg;

	public Long getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
