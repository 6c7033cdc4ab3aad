/*
 * Plain record with a getter and a setter for every field, so it can be built by deserialization
 * or by hand.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A recharge or payment order. type: 2 phone fare, 3 water, 4 electricity, 5 gas; status: 0, 1,
 * 9, 11, 99 (unpaid), 100 (see RechargeOrderAdapter).
 */
public class RechargeOrderInfo extends BaseBean {

	private String orderId;
	private int type;
	private int status;
	private String rechargeAccount;
	/**
	 * Two amounts are kept apart, rechargeAmount and payAmount, and both are floats that can show
	 * rounding error in sums.
	 */
	private float rechargeAmount;
	private float payAmount;
	/**
	 * The time is in seconds, not milliseconds. Multiply by 1000 before passing it to
	 * millisecond-based time APIs, so 1500000000 becomes 1500000000000.
	 */
	private long orderTime;// 秒

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRechargeAccount() {
		return rechargeAccount;
	}

	public void setRechargeAccount(String rechargeAccount) {
		this.rechargeAccount = rechargeAccount;
	}

	public float getRechargeAmount() {
		return rechargeAmount;
	}

	public void setRechargeAmount(float rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public float getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}
}
