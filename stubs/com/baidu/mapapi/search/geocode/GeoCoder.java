/*
 * Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode), which can't be had
 * here, nor a map service to ask. It answers from the same setting as the location stand-in
 * (com.baidu.location.LocationClient): any address that is not blank is found at the point of the
 * System properties squirrel.location.latitude / squirrel.location.longitude; a blank one is not
 * found. The answer comes on the main thread, as the map service's does.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		BDLocation here = LocationClient.currentLocation();
		boolean found = option.address != null && !option.address.trim().isEmpty();
		final GeoCodeResult result = new GeoCodeResult(found ? new LatLng(here.getLatitude(), here.getLongitude()) : null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		// Always true here; Baidu's GeoCoder returns false when the request could not be sent.
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
