/*
 * Response object wrapping a list of AlipayMoneyOrder records.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class AlipayMoneyOrderResultInfo extends BaseRespObj {
	private List<AlipayMoneyOrder> moneyOrderList;

	/**
	 * Null until a list is set.
	 */
	public List<AlipayMoneyOrder> getMoneyOrderList() {
		return moneyOrderList;
	}

	public void setMoneyOrderList(List<AlipayMoneyOrder> moneyOrderList) {
		this.moneyOrderList = moneyOrderList;
	}
	
}
