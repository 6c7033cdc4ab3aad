/*
 * Reply holding the cart grouped by seller; the list starts empty, and the getter returns the list
 * itself, not a copy.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

public class CartSellerListResultInfo extends BaseRespObj {

	private ArrayList<CartSellerInfo> cartSellerList = new ArrayList<CartSellerInfo>();

	public ArrayList<CartSellerInfo> getCartSellerList() {
		return cartSellerList;
	}
}
