/*
 * One value of a SKU property: its ID and its display name.
 */
package com.dl.squirrelpersonal.bean;

public class SkuPropValue {

	private String valueId;
	private String name;

	public String getValueId() {
		return valueId;
	}

	public String getName() {
		return name;
	}
}
