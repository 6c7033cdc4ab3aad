/*
 * Reply holding convenience-store orders as an ArrayList of UserOrderInfo, with a getter and a
 * setter.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

public class UserOrderListResultInfo extends BaseRespObj {

	private ArrayList<UserOrderInfo> orderList;

	public ArrayList<UserOrderInfo> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<UserOrderInfo> orderList) {
		this.orderList = orderList;
	}
}
