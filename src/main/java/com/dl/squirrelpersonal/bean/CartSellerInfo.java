/*
 * Groups a seller's rows. The product list starts empty rather than null, and getProductItemList
 * returns that same list, so callers add or remove rows in place. The number card may be absent
 * (null) and is replaced through setNumberItemInfo.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

/**
 * One seller's part of the cart: its products and at most one number card.
 */
public class CartSellerInfo {

	private String sellerName;
	private ArrayList<CartItemProductInfo> productItemList = new ArrayList<CartItemProductInfo>();
	private CartItemNumberInfo numberItemInfo;
	private boolean checked;

	public String getSellerName() {
		return sellerName;
	}

	public ArrayList<CartItemProductInfo> getProductItemList() {
		return productItemList;
	}

	public CartItemNumberInfo getNumberItemInfo() {
		return numberItemInfo;
	}

	public void setNumberItemInfo(CartItemNumberInfo numberItemInfo) {
		this.numberItemInfo = numberItemInfo;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
