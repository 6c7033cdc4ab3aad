/*
 * Mutable description of one store, read through its getters and changed through its setters. A
 * field that was never filled is 0 if it is a number and null if it is a string, so an unset store
 * neither delivers nor takes parcels.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A convenience store. isDeliver 1 delivers, within deliverDistance kilometres and from an order of
 * beginDeliverPrice on, for a fee of deliverPrice; isAcceptExpress 1 takes in parcels, for
 * expressPrice.
 */
public class CvsUserInfo extends BaseBean {

	private String cvsId;
	private String shopName;
	private String shopDesc;
	private String shopAddress;
	private String mobileNumber;
	private String shopImageUrl;
	/**
	 * Compared against 1; the default 0 does not mark the store as delivering.
	 */
	private int isDeliver;
	/**
	 * An int, so the radius is a whole number of kilometres. Example: with 3 here, a
	 * CvsDistanceInfo distance of 2.4 lies within it and 3.2 lies outside.
	 */
	private int deliverDistance;// 千米
	/**
	 * The smallest order that is delivered. Example: with 20 here, an order of 19.5 is below it
	 * and one of 20 reaches it.
	 */
	private float beginDeliverPrice;
	/**
	 * The fee charged for a delivery; being a float, it keeps fractional amounts such as 2.5.
	 */
	private float deliverPrice;
	/**
	 * 1 means the store takes in parcels at expressPrice; it is 0 when unset.
	 */
	private int isAcceptExpress;
	private float expressPrice;

	public String getCvsId() {
		return cvsId;
	}

	public void setCvsId(String cvsId) {
		this.cvsId = cvsId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getShopImageUrl() {
		return shopImageUrl;
	}

	public void setShopImageUrl(String shopImageUrl) {
		this.shopImageUrl = shopImageUrl;
	}

	public int getIsDeliver() {
		return isDeliver;
	}

	public void setIsDeliver(int isDeliver) {
		this.isDeliver = isDeliver;
	}

	public int getDeliverDistance() {
		return deliverDistance;
	}

	public void setDeliverDistance(int deliverDistance) {
		this.deliverDistance = deliverDistance;
	}

	public float getBeginDeliverPrice() {
		return beginDeliverPrice;
	}

	public void setBeginDeliverPrice(float beginDeliverPrice) {
		this.beginDeliverPrice = beginDeliverPrice;
	}

	public float getDeliverPrice() {
		return deliverPrice;
	}

	public void setDeliverPrice(float deliverPrice) {
		this.deliverPrice = deliverPrice;
	}

	public int getIsAcceptExpress() {
		return isAcceptExpress;
	}

	public void setIsAcceptExpress(int isAcceptExpress) {
		this.isAcceptExpress = isAcceptExpress;
	}

	public float getExpressPrice() {
		return expressPrice;
	}

	public void setExpressPrice(float expressPrice) {
		this.expressPrice = expressPrice;
	}
}
