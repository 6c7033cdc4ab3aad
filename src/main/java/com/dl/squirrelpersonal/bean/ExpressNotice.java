/*
 * Mutable record of a parcel notice with a setter for each field; the id and the time are longs
 * and the price is a float.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A notice that a parcel waits at a store for the user. noticeTime in seconds.
 */
public class ExpressNotice extends BaseBean {

	/**
	 * A long, so ids beyond the int range are kept whole.
	 */
	private long noticeId;
	private String cvsName;
	private String expressNumber;
	private String expressName;
	private String message;
	private float price;
	/**
	 * Seconds, not milliseconds, so multiply by 1000 before passing it to java.util.Date:
	 * 1000000000 seconds become 1000000000000 milliseconds.
	 */
	private long noticeTime;

	public long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(long noticeId) {
		this.noticeId = noticeId;
	}

	public String getCvsName() {
		return cvsName;
	}

	public void setCvsName(String cvsName) {
		this.cvsName = cvsName;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public long getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(long noticeTime) {
		this.noticeTime = noticeTime;
	}
}
