/*
 * Holds one delivery address and moves it between Android components as a Parcelable. Every string
 * field starts as an empty string, and the ID and default flag start at 0, so a new instance has
 * no null fields until a setter stores one. The copy constructor and the parcel pair each handle
 * all twelve fields. writeToParcel writes them in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.dl.squirrelpersonal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于存储收货地址信息的实体类
 */

public class AddressInfo extends BaseBean implements Parcelable {

	long addressID = 0;// 收货地址ID

	String provinceCode = "";// 收货地址省份代码

	String provinceName = "";// 收货地址省份名称

	String cityCode = "";// 收货地址城市代码

	String cityName = "";// 收货地址城市名称

	String townCode = "";// 收货地址城镇代码

	String name = "";// 收货地址联系人名

	String mobileNumber = "";// 收货地址联系人电话

	String townName = "";// 收货地址城镇名称

	String detailAddress = "";// 收货地址详细

	String postCode = "";// 收货地址邮政编码

	int isDefault = 0;// 此地址是否是默认地址

	/**
	 * Copies each field one by one, and a null argument throws NullPointerException. String fields
	 * end up shared between the two objects, which is harmless because strings are immutable.
	 */
	public AddressInfo(AddressInfo addressInfo) {
		this.addressID = addressInfo.addressID;
		this.provinceCode = addressInfo.provinceCode;
		this.provinceName = addressInfo.provinceName;
		this.cityCode = addressInfo.cityCode;
		this.cityName = addressInfo.cityName;
		this.townCode = addressInfo.townCode;
		this.name = addressInfo.name;
		this.mobileNumber = addressInfo.mobileNumber;
		this.townName = addressInfo.townName;
		this.detailAddress = addressInfo.detailAddress;
		this.postCode = addressInfo.postCode;
		this.isDefault = addressInfo.isDefault;
	}

	public AddressInfo() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected AddressInfo(Parcel in) {
		this.addressID = in.readLong();
		this.provinceCode = in.readString();
		this.provinceName = in.readString();
		this.cityCode = in.readString();
		this.cityName = in.readString();
		this.townCode = in.readString();
		this.name = in.readString();
		this.mobileNumber = in.readString();
		this.townName = in.readString();
		this.detailAddress = in.readString();
		this.postCode = in.readString();
		this.isDefault = in.readInt();
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds instances from a
	 * Parcel.
	 */
	public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
		@Override
		public AddressInfo createFromParcel(Parcel in) {
			return new AddressInfo(in);
		}

		@Override
		public AddressInfo[] newArray(int size) {
			return new AddressInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be written here and read in the Parcel constructor at the same
		// position, or every later field reads the wrong value. A string set to null is written
		// and read back as null.
		dest.writeLong(addressID);
		dest.writeString(provinceCode);
		dest.writeString(provinceName);
		dest.writeString(cityCode);
		dest.writeString(cityName);
		dest.writeString(townCode);
		dest.writeString(name);
		dest.writeString(mobileNumber);
		dest.writeString(townName);
		dest.writeString(detailAddress);
		dest.writeString(postCode);
		dest.writeInt(isDefault);
	}

	public long getAddressID() {
		return addressID;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getName() {
		return name;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getTownCode() {
		return townCode;
	}

	public String getTownName() {
		return townName;
	}

	public void setAddressID(long addressID) {
		this.addressID = addressID;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setTownCode(String townCode) {
		this.townCode = townCode;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}
}
