/*
 * One ware card shared by several lists. @JsonIgnoreProperties(ignoreUnknown = true) makes Jackson
 * skip reply fields this class does not declare, instead of failing.
 */
package com.dl.squirrelpersonal.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One ware of a list: phones, parts, same-city wares and the home sections.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WareBaseInfo {

	private String wareId;
	private String title;
	private String thumbnailUrl;
	private float standardPrice;
	private float shopPrice;
	/**
	 * saleCount and storeCount are primitive ints, so a count that is never set reads as 0.
	 */
	private int saleCount;
	private int storeCount;

	public String getWareId() {
		return wareId;
	}

	public String getTitle() {
		return title;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * This is the only setter, so callers can swap in another picture URL after the object has
	 * been built.
	 */
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public float getStandardPrice() {
		return standardPrice;
	}

	public float getShopPrice() {
		return shopPrice;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public int getStoreCount() {
		return storeCount;
	}
}
