/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which can't be had here.
 * A location as LocationClient reports it; LocationClient fills it from System properties.
 */
package com.baidu.location;

public class BDLocation {

	private String city;
	private String cityCode;
	private String addrStr;
	private double latitude;
	private double longitude;

	/**
	 * Baidu's BDLocation is filled through setters; here only this constructor sets the fields.
	 */
	public BDLocation(String city, String cityCode, String addrStr, double latitude, double longitude) {
		this.city = city;
		this.cityCode = cityCode;
		this.addrStr = addrStr;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
