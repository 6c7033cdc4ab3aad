/*
 * Holds the cart request body and can be filled through the two-argument constructor or through
 * the no-argument one plus the setters. CartsellerInfoService posts the whole object as the body
 * of addWareToCart and updateCartWare.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Request body of the cart's add and update: the user and the product with its count.
 */
public class PayProductInfo {

	public String userId;
	public PayProduct payProduct;

	public PayProductInfo() {
	}

	public PayProductInfo(String userId, PayProduct payProduct) {
		this.userId = userId;
		this.payProduct = payProduct;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPayProduct(PayProduct payProduct) {
		this.payProduct = payProduct;
	}
}
