/*
 * Read-only holder of one category: with no setters, categoryID stays 0 and the strings stay null
 * unless filled from outside.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A same-city category of the category grid.
 */
public class CityWideCategoryInfo {

	private long categoryID;
	private String name;
	private String picUrl;

	public long getCategoryID() {
		return categoryID;
	}

	public String getName() {
		return name;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
