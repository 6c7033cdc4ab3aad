/*
 * Holds one product row. Only count and checked can change on the phone: a quantity edit goes
 * through setCount and a selection through setChecked.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A product row of the cart. status: 0 on sale, 1 not on sale, 2 not enough stock.
 */
public class CartItemProductInfo {

	private String productId;
	private String name;
	private String thumbUrl;
	private float price;
	/**
	 * Quantity in the cart; setCount stores any int without checking it.
	 */
	private int count;
	private int status;
	private boolean checked;

	public String getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public float getPrice() {
		return price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStatus() {
		return status;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
