/*
 * Mutable label with a list of ItemListAndGridBean choices. setDataList replaces the choices as a
 * whole, and getDataList returns the list itself, so flags set on its items are seen by every
 * holder.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * A labelled group of choices, e.g. one SKU property and its values.
 */
public class ListAndGridBean {

	private String label;
	private List<ItemListAndGridBean> dataList;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<ItemListAndGridBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<ItemListAndGridBean> dataList) {
		this.dataList = dataList;
	}
}
