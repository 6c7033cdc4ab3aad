/*
 * Holds one order line, either copied from a ware or filled through the setters after the
 * no-argument constructor. Being Serializable, lines can be written out with Java serialization.
 */
package com.dl.squirrelpersonal.bean;

import java.io.Serializable;

/**
 * A good with the count the user wants of it, in a shop order (count 0 until chosen).
 */
public class CvsOrderItem extends BaseBean implements Serializable {

	private String wareId;
	private String name;
	private float price;
	private int count;
	private String picUrl;

	public CvsOrderItem() {
	}

	/**
	 * Copies the ware's id, name, price and picture but leaves count at 0. Example: a ware priced
	 * 3.5 gives a line at 3.5 with count 0, and a null ware throws NullPointerException.
	 */
	public CvsOrderItem(CvsWareInfo ware) {
		this.wareId = ware.getWareId();
		this.name = ware.getName();
		this.price = ware.getPrice();
		this.picUrl = ware.getPicUrl();
	}

	public String getWareId() {
		return wareId;
	}

	public void setWareId(String wareId) {
		this.wareId = wareId;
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
