/*
 * Reply carrying the read-only list of brands for the brand grid.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class PhoneBrandResultInfo extends BaseRespObj {

	private List<PhoneBrandInfo> brandList;

	public List<PhoneBrandInfo> getBrandList() {
		return brandList;
	}
}
