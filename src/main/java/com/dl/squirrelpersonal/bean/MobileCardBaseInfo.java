/*
 * Mutable holder of one entry of the number section, with a setter for each field. A filler
 * picture shares this type with a real number, so the fields other than thumbnailUrl may be unset.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A phone number as the home page's number section lists it. An entry without wareId is only a
 * picture that fills the grid.
 */
public class MobileCardBaseInfo {

	private String wareId;

	private String thumbnailUrl;

	/**
	 * A long carrier id, whereas MobileCardInfo holds its carrier as an int carrierID.
	 */
	private long carrier;

	private String number;

	private float price;

	public String getWareId() {
		return wareId;
	}

	public void setWareId(String wareId) {
		this.wareId = wareId;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public long getCarrier() {
		return carrier;
	}

	public void setCarrier(long carrier) {
		this.carrier = carrier;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
}
