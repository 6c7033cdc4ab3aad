/*
 * Replies extend this to share resultInfo, which stays null when a reply lacks it.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Base of every server reply bean.
 */
public class BaseRespObj {

	private ResultInfo resultInfo;

	public ResultInfo getResultInfo() {
		return resultInfo;
	}
}
