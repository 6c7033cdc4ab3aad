/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which can't be
 * had here. The stand-in client answers the same whatever the options say.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/**
		 * Baidu also has Battery_Saving and Device_Sensors.
		 */
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
