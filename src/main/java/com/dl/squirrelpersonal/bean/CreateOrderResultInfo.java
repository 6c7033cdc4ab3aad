/*
 * Reuses the Parcelable PayOrderInfo, so the returned order can be handed on to the pay screen
 * unchanged.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Reply of the order creation: the new order to pay.
 */
public class CreateOrderResultInfo extends BaseRespObj {

	private PayOrderInfo orderInfo;

	public PayOrderInfo getOrderInfo() {
		return orderInfo;
	}
}
