/*
 * Reply listing recharge orders in an ArrayList, with a setter as well as a getter for the list.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

public class RechargeOrderResultInfo extends BaseRespObj {

	private ArrayList<RechargeOrderInfo> rechargeOrderInfoList;

	public ArrayList<RechargeOrderInfo> getRechargeOrderInfoList() {
		return rechargeOrderInfoList;
	}

	public void setRechargeOrderInfoList(ArrayList<RechargeOrderInfo> rechargeOrderInfoList) {
		this.rechargeOrderInfoList = rechargeOrderInfoList;
	}
}
