/*
 * Mutable pair of an order id and an int status; they start as null and 0 and change only through
 * the setters.
 */
package com.dl.squirrelpersonal.bean;

/**
 * An order as the convenience store sees it (no screen of this app lists these).
 */
public class CvsOrderInfo extends BaseBean {

	private String orderId;
	private int status;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
