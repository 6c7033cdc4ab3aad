/*
 * Adds the single returned product, as an OrderProductItem, to a BaseRespObj, with a getter and a
 * setter.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Reply to a return of goods: the product with its new status.
 */
public class ReturnGoodsResultInfo extends BaseRespObj {

	private OrderProductItem orderProductItem;

	public OrderProductItem getOrderProductItem() {
		return orderProductItem;
	}

	public void setOrderProductItem(OrderProductItem orderProductItem) {
		this.orderProductItem = orderProductItem;
	}
}
