/*
 * Pairs the SKU property lists with the priced entries. Both lists are read-only.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * The SKU properties (one or two levels) and a priced product for each entry key "v1[:v2]".
 */
public class SkuModel {

	private List<PropsProductEntry> priceEntryList;
	private List<SkuProp> skuProps;

	public List<PropsProductEntry> getPriceEntryList() {
		return priceEntryList;
	}

	public List<SkuProp> getSkuProps() {
		return skuProps;
	}
}
