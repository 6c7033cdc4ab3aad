/*
 * Wraps one page of store-and-distance pairs. The list is null until set, and
 * setCvsDistanceInfoList replaces the whole page rather than appending to it.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * One page of the stores near a position, nearest first.
 */
public class CvsDistanceResultInfo extends BaseRespObj {

	private List<CvsDistanceInfo> cvsDistanceInfoList;

	public List<CvsDistanceInfo> getCvsDistanceInfoList() {
		return cvsDistanceInfoList;
	}

	public void setCvsDistanceInfoList(List<CvsDistanceInfo> cvsDistanceInfoList) {
		this.cvsDistanceInfoList = cvsDistanceInfoList;
	}
}
