/*
 * One bean serves both kinds of choice. A SKU value leaves detail at null and the pre-bills at 0,
 * while a package uses them. Every field has a setter, so the screen builds and updates the
 * choices itself.
 */
package com.dl.squirrelpersonal.bean;

/**
 * One choice of a list or grid: a SKU value (id, name; enabled and checked), or a number package
 * (id, name, detail and its two pre-bills).
 */
public class ItemListAndGridBean {

	/**
	 * An Object, so ids of either kind of choice fit here; a reader must cast it back to the type
	 * that was stored.
	 */
	private Object id;
	private String name;
	private String detail;
	private float luckyPreBill;
	private float normalPreBill;
	/** A SKU value is enabled until a first-level choice leaves it without a product. */
	private boolean enable = true;
	/**
	 * Selection state, false by default and set apart from enable.
	 */
	private boolean check;

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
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

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
