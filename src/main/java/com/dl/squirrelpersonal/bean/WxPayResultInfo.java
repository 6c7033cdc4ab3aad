/*
 * Reply wrapping the WxPayParams used to start a WeChat payment.
 */
package com.dl.squirrelpersonal.bean;

public class WxPayResultInfo extends BaseRespObj {

	private WxPayParams wxPayParams;

	public WxPayParams getWxPayParams() {
		return wxPayParams;
	}
}
