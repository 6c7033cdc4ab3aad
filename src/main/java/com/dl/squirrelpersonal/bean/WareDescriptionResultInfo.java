/*
 * Reply carrying a ware's description, with a getter and no setter.
 */
package com.dl.squirrelpersonal.bean;

public class WareDescriptionResultInfo extends BaseRespObj {

	/** The description as HTML. */
	private String detailInfo;

	public String getDetailInfo() {
		return detailInfo;
	}
}
