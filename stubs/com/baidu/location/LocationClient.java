/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which can't be had
 * here. The device's location is a setting: the System properties
 *   squirrel.location.city      city name        (default 大连市)
 *   squirrel.location.cityCode  city code        (default 210200)
 *   squirrel.location.address   street address   (default 辽宁省大连市中山区人民路)
 *   squirrel.location.latitude  / squirrel.location.longitude  (default 38.914, 121.614)
 * start() reports that location once, on the main thread, to every registered listener.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	/**
	 * The context is unused here, unlike in Baidu's client.
	 */
	public LocationClient(Context context) {
	}

	/**
	 * The option is ignored here; Baidu's client locates as it sets.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	/** The location the settings give (the geocoder stand-in may answer from it too). */
	public static BDLocation currentLocation() {
		return new BDLocation(System.getProperty("squirrel.location.city", "大连市"),
				System.getProperty("squirrel.location.cityCode", "210200"),
				System.getProperty("squirrel.location.address", "辽宁省大连市中山区人民路"),
				Double.parseDouble(System.getProperty("squirrel.location.latitude", "38.914")),
				Double.parseDouble(System.getProperty("squirrel.location.longitude", "121.614")));
	}
}
