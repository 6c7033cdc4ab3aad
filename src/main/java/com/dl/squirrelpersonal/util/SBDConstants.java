/*
 * Groups the enums that pick a list, an order's kind and how it is placed, and the numeric codes
 * sent for carriers and number types.
 */
package com.dl.squirrelpersonal.util;

/**
 * Constants shared by the screens and the services.
 */
public class SBDConstants {

	/** Which list a ware belongs to. */
	public enum MainPageType {
		kSameCity, kPhone, kPart
	}

	/** The carriers, with the index the server uses. */
	public enum CarrierType {
		/**
		 * The index goes to the server, not the ordinal: kUnicom has ordinal 1 but getIndex gives
		 * 2.
		 */
		kMobilecom(1), kUnicom(2), kTelecom(3);

		private final int index;

		CarrierType(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	/** Plain or lucky numbers, with the index the server uses. */
	public enum MobileNumberType {
		/**
		 * Here the indexes match the ordinals, 0 and 1, but callers still read getIndex.
		 */
		kNormal(0), kLucky(1);

		private final int index;

		MobileNumberType(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	/** What an order pays for. */
	public enum OrderPaymentType {
		kProduct, kNumber
	}

	/** How an order is placed: bought at once or from the cart. */
	public enum OrderType {
		kBuy, kCart
	}
}
