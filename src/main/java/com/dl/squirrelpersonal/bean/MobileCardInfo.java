/*
 * Holds a number for sale with its carrier, several prices and a lucky flag. The no-argument
 * constructor leaves everything empty. The Parcel constructor, reached through CREATOR, rebuilds
 * an instance that writeToParcel wrote, and outside code reads the fields only through the
 * getters.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone number on sale with its prices; handed to the number detail screen as a Parcelable extra.
 */
public class MobileCardInfo implements Parcelable {

	private String wareId;

	private String mobileNumber;

	private int carrierID;

	private String carrierName;

	private float singleCardPrice;

	private float contractCardPrice;

	private float prestoreCost;

	private float valueAddedPrice;

	private float cvsProfit;

	private float monthLowCost;

	private boolean luckyNumber;

	public MobileCardInfo() {
	}

	/**
	 * Reads mirror writeToParcel one for one: string, string, int, string, six floats, int. Adding
	 * a field to one side but not the other shifts every later value.
	 */
	protected MobileCardInfo(Parcel in) {
		wareId = in.readString();
		mobileNumber = in.readString();
		carrierID = in.readInt();
		carrierName = in.readString();
		singleCardPrice = in.readFloat();
		contractCardPrice = in.readFloat();
		prestoreCost = in.readFloat();
		valueAddedPrice = in.readFloat();
		cvsProfit = in.readFloat();
		monthLowCost = in.readFloat();
		// The boolean travels as an int, written as 1 or 0; any nonzero value reads back as true.
		luckyNumber = in.readInt() != 0;
	}

	/**
	 * Parcelable requires this; newArray lets a typed array be built when several of these are
	 * unparcelled.
	 */
	public static final Creator<MobileCardInfo> CREATOR = new Creator<MobileCardInfo>() {
		@Override
		public MobileCardInfo createFromParcel(Parcel in) {
			return new MobileCardInfo(in);
		}

		@Override
		public MobileCardInfo[] newArray(int size) {
			return new MobileCardInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0, because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(wareId);
		dest.writeString(mobileNumber);
		dest.writeInt(carrierID);
		dest.writeString(carrierName);
		dest.writeFloat(singleCardPrice);
		dest.writeFloat(contractCardPrice);
		dest.writeFloat(prestoreCost);
		dest.writeFloat(valueAddedPrice);
		dest.writeFloat(cvsProfit);
		dest.writeFloat(monthLowCost);
		dest.writeInt(luckyNumber ? 1 : 0);
	}

	public String getWareId() {
		return wareId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public int getCarrierID() {
		return carrierID;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public float getSingleCardPrice() {
		return singleCardPrice;
	}

	public float getContractCardPrice() {
		return contractCardPrice;
	}

	public float getPrestoreCost() {
		return prestoreCost;
	}

	public float getValueAddedPrice() {
		return valueAddedPrice;
	}

	public float getCvsProfit() {
		return cvsProfit;
	}

	public float getMonthLowCost() {
		return monthLowCost;
	}

	public boolean isLuckyNumber() {
		return luckyNumber;
	}
}
