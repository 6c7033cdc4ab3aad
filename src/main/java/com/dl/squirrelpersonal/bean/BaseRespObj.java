package com.dl.squirrelpersonal.bean;

/**
 * Base of every server reply bean.
 */
public class BaseRespObj {

	private ResultInfo resultInfo;

	public ResultInfo getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ResultInfo resultInfo) {
		this.resultInfo = resultInfo;
	}
}
