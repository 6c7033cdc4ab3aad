/*
 * Holds one number card row. Only checked can change on the phone, through setChecked; the other
 * fields have no setters and keep the values they were given.
 */
package com.dl.squirrelpersonal.bean;

/**
 * The number card row of a seller in the cart. status: 0 on sale, 1 not on sale.
 */
public class CartItemNumberInfo {

	private String productId;
	private String cardNumber;
	private int carrierId;
	private int numberType;
	private int packageId;
	private float price;
	private int status;
	/**
	 * The row's selection state on the phone, false by default.
	 */
	private boolean checked;

	public String getProductId() {
		return productId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public int getCarrierId() {
		return carrierId;
	}

	public int getNumberType() {
		return numberType;
	}

	public int getPackageId() {
		return packageId;
	}

	public float getPrice() {
		return price;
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
