/*
 * Can be built from its three parts, left empty, or rebuilt from a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor must keep the same order: postage, totalPrice, orderId.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order handed to the pay screen: postage, total and order id. Also the "orderInfo" of the
 * create-order reply.
 */
public class PayOrderInfo implements Parcelable {

	private float postage;
	private float totalPrice;
	private String orderId;

	public PayOrderInfo() {
	}

	/**
	 * Stores the three values as given, without checking them against each other.
	 */
	public PayOrderInfo(float postage, float totalPrice, String orderId) {
		this.postage = postage;
		this.totalPrice = totalPrice;
		this.orderId = orderId;
	}

	/**
	 * Two floats and then a string, in the order writeToParcel writes them.
	 */
	protected PayOrderInfo(Parcel in) {
		postage = in.readFloat();
		totalPrice = in.readFloat();
		orderId = in.readString();
	}

	public static final Creator<PayOrderInfo> CREATOR = new Creator<PayOrderInfo>() {
		@Override
		public PayOrderInfo createFromParcel(Parcel in) {
			return new PayOrderInfo(in);
		}

		@Override
		public PayOrderInfo[] newArray(int size) {
			return new PayOrderInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0, because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(postage);
		dest.writeFloat(totalPrice);
		dest.writeString(orderId);
	}

	public float getPostage() {
		return postage;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public String getOrderId() {
		return orderId;
	}
}
