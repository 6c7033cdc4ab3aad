/*
 * Reply wrapping one WareDetailInfo, reachable through getDetailInfo.
 */
package com.dl.squirrelpersonal.bean;

public class WareDetailResultInfo extends BaseRespObj {

	private WareDetailInfo detailInfo;

	public WareDetailInfo getDetailInfo() {
		return detailInfo;
	}
}
