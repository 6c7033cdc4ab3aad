/*
 * A BaseRespObj subtype holding a list of BroadbandInfo; the getter hands back the stored
 * ArrayList itself, which is null until set.
 */
package com.dl.squirrelpersonal.bean;

import java.util.ArrayList;

public class BroadbandResultInfo extends BaseRespObj {

	private ArrayList<BroadbandInfo> broadbandList;

	public ArrayList<BroadbandInfo> getBroadbandList() {
		return broadbandList;
	}

	public void setBroadbandList(ArrayList<BroadbandInfo> broadbandList) {
		this.broadbandList = broadbandList;
	}
}
