/*
 * Carries the order's status as an int and the products as an ArrayList of OrderProductItem. Both
 * fields can be set as well as read.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

/**
 * Reply to a confirmed receipt: the order's new status and its products' new statuses.
 */
public class ReceiveOrder extends BaseRespObj {

	private int status;
	private ArrayList<OrderProductItem> itemList;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<OrderProductItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<OrderProductItem> itemList) {
		this.itemList = itemList;
	}
}
