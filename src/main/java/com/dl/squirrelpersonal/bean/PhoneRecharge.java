/*
 * Holds a top-up number and a whole-yuan amount, and moves them between screens through a Parcel.
 * writeToParcel writes amount and then number, and the Parcel constructor reads them back in that
 * same order. Any new field must be added at the same position in both methods, or the reads fall
 * out of step.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone top-up: the number and the whole amount in yuan; handed to the payment screen as a
 * Parcelable extra.
 */
public class PhoneRecharge implements Parcelable {

	/**
	 * The amount is an int, so a fractional amount cannot be carried.
	 */
	private int amount;

	private String number;

	public PhoneRecharge() {
	}

	protected PhoneRecharge(Parcel in) {
		amount = in.readInt();
		number = in.readString();
	}

	public static final Creator<PhoneRecharge> CREATOR = new Creator<PhoneRecharge>() {
		@Override
		public PhoneRecharge createFromParcel(Parcel in) {
			return new PhoneRecharge(in);
		}

		@Override
		public PhoneRecharge[] newArray(int size) {
			return new PhoneRecharge[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(amount);
		dest.writeString(number);
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
