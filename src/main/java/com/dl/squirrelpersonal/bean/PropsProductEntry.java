/*
 * Ties one SKU value key to the product sold for it. Product carries the product's ID, its price
 * and its trade price, both prices as floats.
 */
package com.dl.squirrelpersonal.bean;

/**
 * The product sold for one choice of SKU values; entryKey is "v1" or "v1:v2".
 */
public class PropsProductEntry {

	public static class Product {
		private String productID;
		/**
		 * Both prices are floats, so sums of them can show rounding error.
		 */
		private float price;
		private float tradePrice;

		public String getProductID() {
			return productID;
		}

		public float getPrice() {
			return price;
		}

		public float getTradePrice() {
			return tradePrice;
		}
	}

	private String entryKey;
	private Product product;

	public String getEntryKey() {
		return entryKey;
	}

	public Product getProduct() {
		return product;
	}
}
