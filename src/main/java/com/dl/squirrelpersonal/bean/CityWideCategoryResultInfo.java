/*
 * Reply wrapping the entries of the category grid; the list is null until it is filled.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class CityWideCategoryResultInfo extends BaseRespObj {

	private List<CityWideCategoryInfo> categoryList;

	public List<CityWideCategoryInfo> getCategoryList() {
		return categoryList;
	}
}
