/*
 * Wraps the packages of one carrier in a list, which is null until it is filled.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the package list query for one carrier.
 */
public class MobilePackageResultInfo extends BaseRespObj {

	private List<MobilePackageInfo> packageList;

	public List<MobilePackageInfo> getPackageList() {
		return packageList;
	}
}
