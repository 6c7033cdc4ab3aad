/*
 * Describes one mall order and passes it between screens through a Parcel. writeToParcel writes
 * orderId, status, price, postage, createTime and shopName, and the Parcel constructor reads them
 * back in exactly that order. productItemList is left out of the parcel, so a copy rebuilt from a
 * Parcel has it null until setProductItemList is called.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A mall order (status numbers of OrderStatusUtils). The product list does not go into the parcel:
 * callers pass it as a separate extra and set it back.
 */
public class SellerOrderInfo implements Parcelable {

	private String orderId;
	private int status;
	/**
	 * Price and postage are separate float fields.
	 */
	private float price;
	private float postage;
	/**
	 * The time is in seconds. Multiply by 1000 for millisecond-based time APIs.
	 */
	private long createTime;// 秒
	private String shopName;
	private ArrayList<OrderProductItem> productItemList;

	public SellerOrderInfo() {
	}

	/**
	 * The reads must mirror writeToParcel field by field. Swapping two reads of the same type,
	 * such as the two strings or the two floats, would silently exchange their values. A read of
	 * the wrong type corrupts every read after it.
	 */
	protected SellerOrderInfo(Parcel in) {
		orderId = in.readString();
		status = in.readInt();
		price = in.readFloat();
		postage = in.readFloat();
		createTime = in.readLong();
		shopName = in.readString();
	}

	/**
	 * CREATOR is the public static field the Android framework looks up to rebuild instances, so
	 * it must stay public static final.
	 */
	public static final Creator<SellerOrderInfo> CREATOR = new Creator<SellerOrderInfo>() {
		@Override
		public SellerOrderInfo createFromParcel(Parcel in) {
			return new SellerOrderInfo(in);
		}

		@Override
		public SellerOrderInfo[] newArray(int size) {
			return new SellerOrderInfo[size];
		}
	};

	/**
	 * Returns 0 because no file descriptors are written to the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeInt(status);
		dest.writeFloat(price);
		dest.writeFloat(postage);
		dest.writeLong(createTime);
		dest.writeString(shopName);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getPostage() {
		return postage;
	}

	public void setPostage(float postage) {
		this.postage = postage;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public ArrayList<OrderProductItem> getProductItemList() {
		return productItemList;
	}

	public void setProductItemList(ArrayList<OrderProductItem> productItemList) {
		this.productItemList = productItemList;
	}
}
