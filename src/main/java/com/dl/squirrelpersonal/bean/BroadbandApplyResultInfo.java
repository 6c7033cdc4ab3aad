/*
 * A BaseRespObj subtype holding a list of BroadbandApplyInfo; the getter returns the stored
 * ArrayList itself, which is null until set.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

public class BroadbandApplyResultInfo extends BaseRespObj {

	private ArrayList<BroadbandApplyInfo> bdOrderList;

	public ArrayList<BroadbandApplyInfo> getBdOrderList() {
		return bdOrderList;
	}

	public void setBdOrderList(ArrayList<BroadbandApplyInfo> bdOrderList) {
		this.bdOrderList = bdOrderList;
	}
}
