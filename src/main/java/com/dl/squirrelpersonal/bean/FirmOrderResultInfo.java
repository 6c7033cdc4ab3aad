/*
 * Read-only summary of the order to confirm. totalPrice already includes postage, so the lines
 * alone come to totalPrice minus postage: a total of 105 with 5 postage leaves 100.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the order confirmation: the seller, the lines, postage and the total with postage.
 */
public class FirmOrderResultInfo extends BaseRespObj {

	private String sellerName;
	private float postage;
	private float totalPrice;
	private List<FirmOrderItem> itemList;

	public String getSellerName() {
		return sellerName;
	}

	public float getPostage() {
		return postage;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public List<FirmOrderItem> getItemList() {
		return itemList;
	}
}
