/*
 * Bean for one advertisement, holding its numeric ID, an image URL and a ware ID, read and written
 * through plain getters and setters.
 */
package com.dl.squirrelpersonal.bean;

public class AdvertInfo extends BaseBean {
	
	private static String TAG = AdvertInfo.class.getName();
	
	private long adId;
	
	private String imageUrl;
	
	/**
	 * Held as a String, while adId is a long.
	 */
	private String wareId;

	public long getAdId() {
		return adId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getWareId() {
		return wareId;
	}

	public void setAdId(long adId) {
		this.adId = adId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setWareId(String wareId) {
		this.wareId = wareId;
	}

}
