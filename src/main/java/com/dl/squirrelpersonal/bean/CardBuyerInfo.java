/*
 * Callers fill the two public fields directly; there are no getters or setters.
 */
package com.dl.squirrelpersonal.bean;

/**
 * The buyer's details sent with a broadband application: the form's name and phone.
 */
public class CardBuyerInfo extends BaseBean {
	public String name;
	public String mobileNumber;
}
