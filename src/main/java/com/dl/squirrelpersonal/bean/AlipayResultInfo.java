/*
 * Response object that carries a single request string, reached through aliPayRequestString.
 */
package com.dl.squirrelpersonal.bean;

public class AlipayResultInfo extends BaseRespObj {
	
	private String aliPayRequestString;

	public String getAliPayRequestString() {
		return aliPayRequestString;
	}

	public void setAliPayRequestString(String aliPayRequestString) {
		this.aliPayRequestString = aliPayRequestString;
	}

}
