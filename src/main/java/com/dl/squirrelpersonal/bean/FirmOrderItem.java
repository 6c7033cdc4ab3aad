package com.dl.squirrelpersonal.bean;

/**
 * One line of the confirm-order list: a product, or a number card (card number and carrier).
 */
public class FirmOrderItem {

	private float price;
	private String cardNumber;
	private String productName;
	private int count;
	private int carrierId;
	private String thumbUrl;

	public float getPrice() {
		return price;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getProductName() {
		return productName;
	}

	public int getCount() {
		return count;
	}

	public int getCarrierId() {
		return carrierId;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}
