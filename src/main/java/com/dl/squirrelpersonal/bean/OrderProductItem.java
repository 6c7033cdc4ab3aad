/*
 * Mutable product line of an order, with a setter for each field; being Serializable, lines can be
 * written out with Java serialization.
 */
package com.dl.squirrelpersonal.bean;

import java.io.Serializable;

/**
 * One product of a mall order. status: 0 normal, 1 received (may be returned), 2 return applied.
 */
public class OrderProductItem extends BaseBean implements Serializable {

	private String productId;
	/**
	 * Decides what the user may do with the line: only status 1 allows a return, and once a return
	 * has been applied the line holds 2.
	 */
	private int status;
	private String name;
	private float price;
	/**
	 * The number of units of this product in the order.
	 */
	private int count;
	private String picUrl;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
