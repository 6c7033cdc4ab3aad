/*
 * Mutable holder of one good. CvsOrderItem copies wareId, name, price and picUrl from it when a
 * line is built, so changing the ware afterwards does not change that line.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A good that a convenience store sells.
 */
public class CvsWareInfo extends BaseBean {

	private String wareId;
	private String name;
	private float price;
	private String picUrl;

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

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
