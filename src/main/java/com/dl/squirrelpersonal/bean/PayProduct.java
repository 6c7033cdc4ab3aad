/*
 * The constructor picks the kind. The ware form sets a count and leaves numberType and packageId
 * at 0, while the number-card form fixes count at 1. The fields are public and travel in a Parcel
 * in the order productId, count, numberType, packageId.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product to order: a ware's product with a count, or a number card with its type and package.
 */
public class PayProduct implements Parcelable {

	public String productId;
	public int count;
	public int numberType;
	public int packageId;

	public PayProduct(String productId, int count) {
		this.productId = productId;
		this.count = count;
	}

	/**
	 * Example: new PayProduct(id, 2, 7) gives count 1, numberType 2 and packageId 7.
	 */
	public PayProduct(String productId, int numberType, int packageId) {
		this.productId = productId;
		this.count = 1;
		this.numberType = numberType;
		this.packageId = packageId;
	}

	/**
	 * Reads in the same order writeToParcel writes: one string, then three ints.
	 */
	protected PayProduct(Parcel in) {
		productId = in.readString();
		count = in.readInt();
		numberType = in.readInt();
		packageId = in.readInt();
	}

	public static final Creator<PayProduct> CREATOR = new Creator<PayProduct>() {
		@Override
		public PayProduct createFromParcel(Parcel in) {
			return new PayProduct(in);
		}

		@Override
		public PayProduct[] newArray(int size) {
			return new PayProduct[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeInt(count);
		dest.writeInt(numberType);
		dest.writeInt(packageId);
	}
}
