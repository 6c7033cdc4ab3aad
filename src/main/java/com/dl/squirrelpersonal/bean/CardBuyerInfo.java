package com.dl.squirrelpersonal.bean;

/**
 * The buyer's details sent with a broadband application; the form sends it empty.
 */
public class CardBuyerInfo extends BaseBean {
}
