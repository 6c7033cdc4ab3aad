/*
 * Wraps a single BroadbandApplyInfo, orderDetail, in a BaseRespObj subtype; it stays null until
 * set.
 */
package com.dl.squirrelpersonal.bean;

public class BroadbandApplyDetailResultInfo extends BaseRespObj {

	private BroadbandApplyInfo orderDetail;

	public BroadbandApplyInfo getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(BroadbandApplyInfo orderDetail) {
		this.orderDetail = orderDetail;
	}
}
