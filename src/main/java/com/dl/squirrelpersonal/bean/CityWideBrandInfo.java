/*
 * Read-only holder: with no setters, brandID stays 0 and the strings stay null unless filled from
 * outside.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A brand of the brand grid: id, name and picture.
 */
public class CityWideBrandInfo {

	private long brandID;
	private String name;
	private String brandUrl;

	public long getBrandID() {
		return brandID;
	}

	public String getName() {
		return name;
	}

	public String getBrandUrl() {
		return brandUrl;
	}
}
