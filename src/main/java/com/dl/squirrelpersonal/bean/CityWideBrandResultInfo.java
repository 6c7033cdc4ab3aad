/*
 * Reply wrapping the brand list; getBrandList returns null when none was filled in.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class CityWideBrandResultInfo extends BaseRespObj {

	private List<CityWideBrandInfo> brandList;

	public List<CityWideBrandInfo> getBrandList() {
		return brandList;
	}
}
