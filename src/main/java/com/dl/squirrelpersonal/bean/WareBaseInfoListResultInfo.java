/*
 * Reply carrying a read-only List of WareBaseInfo for the ware lists.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class WareBaseInfoListResultInfo extends BaseRespObj {

	private List<WareBaseInfo> wareList;

	public List<WareBaseInfo> getWareList() {
		return wareList;
	}
}
