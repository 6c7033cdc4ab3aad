/*
 * Bean for one money order record, with a string ID, an order time, a float amount, and integer
 * status and type codes.
 */
package com.dl.squirrelpersonal.bean;

public class AlipayMoneyOrder extends BaseBean {
	private String orderId;

	private long orderTime;

	private float money;

	/**
	 * A raw int code with no mapping to named states in this class. The same holds for type.
	 */
	private int status;
	
	private int type;

	public float getMoney() {
		return money;
	}

	public String getOrderId() {
		return orderId;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

}
