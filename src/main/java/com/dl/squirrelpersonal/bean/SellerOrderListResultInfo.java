/*
 * Reply holding the mall orders as an ArrayList of SellerOrderInfo, with a getter and a setter.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

public class SellerOrderListResultInfo extends BaseRespObj {

	private ArrayList<SellerOrderInfo> sellerOrderList;

	public ArrayList<SellerOrderInfo> getSellerOrderList() {
		return sellerOrderList;
	}

	public void setSellerOrderList(ArrayList<SellerOrderInfo> sellerOrderList) {
		this.sellerOrderList = sellerOrderList;
	}
}
