/*
 * Response object wrapping a list of BankOrder records under the field moneyOrderList.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class BankOrderListResultInfo extends BaseRespObj {
	private List<BankOrder> moneyOrderList;

	public List<BankOrder> getMoneyOrderList() {
		return moneyOrderList;
	}

	public void setMoneyOrderList(List<BankOrder> moneyOrderList) {
		this.moneyOrderList = moneyOrderList;
	}
}
