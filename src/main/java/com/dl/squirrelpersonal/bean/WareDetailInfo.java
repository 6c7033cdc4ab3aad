/*
 * Read-only detail record. BaseInfo exposes public fields, while SkuModel holds the SKU properties
 * and the priced entries.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * A ware's detail: its pictures and title, and its SKU model.
 */
public class WareDetailInfo {

	/**
	 * Its fields are public and are read directly, since it has no getters.
	 */
	public static class BaseInfo {
		public List<String> picUrlList;
		public String title;
		public String wareId;
	}

	private BaseInfo baseInfo;
	private SkuModel skuModel;

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public SkuModel getSkuModel() {
		return skuModel;
	}
}
