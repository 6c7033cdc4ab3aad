/*
 * Moves between screens as a Parcel. writeToParcel writes the six fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. Outside code reads the
 * fields only through the getters.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A utility bill payment: the account at the utility, the amount in yuan, the type (1 water,
 * 2 electricity, 3 gas) and where the utility is; handed to the payment screen as a Parcelable
 * extra.
 */
public class LifeRecharge implements Parcelable {

	private String rechargeAccount;

	/**
	 * Whole yuan as an int, so 50 means 50 yuan and 50.5 cannot be held.
	 */
	private int rechargeAmount;

	private int type;

	private String provinceId;

	private String cityId;

	private String unitId;

	/**
	 * Reads must follow writeToParcel field for field; swapping two readString calls would mix up
	 * provinceId and cityId without any error.
	 */
	protected LifeRecharge(Parcel in) {
		rechargeAccount = in.readString();
		rechargeAmount = in.readInt();
		type = in.readInt();
		provinceId = in.readString();
		cityId = in.readString();
		unitId = in.readString();
	}

	public static final Creator<LifeRecharge> CREATOR = new Creator<LifeRecharge>() {
		@Override
		public LifeRecharge createFromParcel(Parcel in) {
			return new LifeRecharge(in);
		}

		@Override
		public LifeRecharge[] newArray(int size) {
			return new LifeRecharge[size];
		}
	};

	@Override
	public int describeContents() {
		// 0, because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rechargeAccount);
		dest.writeInt(rechargeAmount);
		dest.writeInt(type);
		dest.writeString(provinceId);
		dest.writeString(cityId);
		dest.writeString(unitId);
	}

	public String getRechargeAccount() {
		return rechargeAccount;
	}

	public int getRechargeAmount() {
		return rechargeAmount;
	}

	public int getType() {
		return type;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getUnitId() {
		return unitId;
	}
}
