/*
 * Read-only holder: nothing here sets the two fields, so each getter returns null unless they are
 * filled from outside.
 */
package com.dl.squirrelpersonal.bean;

/**
 * One of the user's bank cards: the account number and the bank's name.
 */
public class BankCardInfo extends BaseBean {

	private String bankAccount;

	private String bankName;

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankName() {
		return bankName;
	}
}
