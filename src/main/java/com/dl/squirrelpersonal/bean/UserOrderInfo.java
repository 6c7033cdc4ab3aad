/*
 * Describes one convenience-store order and passes it between screens through a Parcel.
 * writeToParcel writes orderId, cvsName, status, orderType, comment, price and createTime, and the
 * Parcel constructor reads them back in the same order. itemList is skipped, so a copy rebuilt
 * from a Parcel has it null until setItemList is called.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An order placed at a convenience store (status 101-106). orderType 1 is a message order, 0 an
 * order of goods. The item list does not go into the parcel: callers pass it as a separate extra.
 */
public class UserOrderInfo implements Parcelable {

	private String orderId;
	private String cvsName;
	private int status;
	private int orderType;
	/**
	 * comment may be null, because Parcel.writeString and readString carry a null string across
	 * unchanged.
	 */
	private String comment;
	private float price;
	/**
	 * The time is in seconds. Multiply by 1000 for APIs that take milliseconds, so 1500000000
	 * becomes 1500000000000.
	 */
	private long createTime;// 秒
	private ArrayList<CvsOrderItem> itemList;

	public UserOrderInfo() {
	}

	/**
	 * The reads must match writeToParcel one for one. Strings and ints are interleaved here, so
	 * swapping two string reads would silently exchange orderId, cvsName or comment.
	 */
	protected UserOrderInfo(Parcel in) {
		orderId = in.readString();
		cvsName = in.readString();
		status = in.readInt();
		orderType = in.readInt();
		comment = in.readString();
		price = in.readFloat();
		createTime = in.readLong();
	}

	/**
	 * CREATOR is the static field the Android framework looks up to rebuild instances, so it must
	 * stay public static final.
	 */
	public static final Creator<UserOrderInfo> CREATOR = new Creator<UserOrderInfo>() {
		@Override
		public UserOrderInfo createFromParcel(Parcel in) {
			return new UserOrderInfo(in);
		}

		@Override
		public UserOrderInfo[] newArray(int size) {
			return new UserOrderInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(cvsName);
		dest.writeInt(status);
		dest.writeInt(orderType);
		dest.writeString(comment);
		dest.writeFloat(price);
		dest.writeLong(createTime);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCvsName() {
		return cvsName;
	}

	public void setCvsName(String cvsName) {
		this.cvsName = cvsName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public ArrayList<CvsOrderItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<CvsOrderItem> itemList) {
		this.itemList = itemList;
	}
}
