/*
 * Wraps one page of goods. The list is null until set, and the setter replaces the whole page.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * One page of a store's goods.
 */
public class CvsWareResultInfo extends BaseRespObj {

	private List<CvsWareInfo> wareList;

	public List<CvsWareInfo> getWareList() {
		return wareList;
	}

	public void setWareList(List<CvsWareInfo> wareList) {
		this.wareList = wareList;
	}
}
