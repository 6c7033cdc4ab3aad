/*
 * Holds a property name and its selectable values, each a SkuPropValue, as a read-only record.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * One SKU property, e.g. the colour, with its values.
 */
public class SkuProp {

	private String proName;
	private List<SkuPropValue> values;

	public String getProName() {
		return proName;
	}

	public List<SkuPropValue> getValues() {
		return values;
	}
}
