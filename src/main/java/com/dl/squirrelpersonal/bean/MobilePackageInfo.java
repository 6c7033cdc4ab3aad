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

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public float getLuckyPreBill() {
		return luckyPreBill;
	}

	public void setLuckyPreBill(float luckyPreBill) {
		this.luckyPreBill = luckyPreBill;
	}

	public float getNormalPreBill() {
		return normalPreBill;
	}

	public void setNormalPreBill(float normalPreBill) {
		this.normalPreBill = normalPreBill;
	}
}
