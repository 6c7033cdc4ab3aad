/*
 * Read-only package entry with an int id and one float pre-bill for each kind of number; nothing
 * here sets them, so they stay 0 or null unless filled from outside.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A carrier's tariff package with the prepaid amounts for lucky and normal numbers.
 */
public class MobilePackageInfo {

	private int packageId;

	private String name;

	private String detailInfo;

	private float luckyPreBill;

	private float normalPreBill;

	public int getPackageId() {
		return packageId;
	}

	public String getName() {
		return name;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public float getLuckyPreBill() {
		return luckyPreBill;
	}

	public float getNormalPreBill() {
		return normalPreBill;
	}
}
