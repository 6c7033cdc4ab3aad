/*
 * Bean for one bank order record, with bank name, account, order time, a float amount and an
 * integer status code.
 */
package com.dl.squirrelpersonal.bean;

public class BankOrder extends BaseBean {
	private String bankName;

	private String bankAccount;

	private long orderTime;

	private float money;

	/**
	 * A raw int code with no mapping to named states in this class.
	 */
	private int status;

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public float getMoney() {
		return money;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public int getStatus() {
		return status;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
