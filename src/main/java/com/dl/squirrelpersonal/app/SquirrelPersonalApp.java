/*
 * Sets up process-wide services when the process starts and exposes the instance as a static
 * context. onCreate registers with AppLifecycleTracker, stores the instance, configures the image
 * loader, initializes the Baidu map SDK, creates a LocationClient with a LocationReceiver
 * attached, and initializes JPush. A location fix travels from LocationClient to LocationReceiver
 * to the LocationCallback last passed to setLocationCallback, so a callback must be set before
 * startLocation produces results. onAppStarted registers a connectivity receiver and onAppStopped
 * unregisters it. That receiver logs the network type when a connection exists and shows a toast
 * when none does.
 */
package com.dl.squirrelpersonal.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Map;

/**
 * Application for SquirrelDB Personal Purpose
 */
public class SquirrelPersonalApp extends Application implements AppLifecycleTracker.Listener {
	private static final String TAG = SquirrelPersonalApp.class.getSimpleName();

	/**
	 * Set in onCreate, so getAppContext returns null before onCreate runs.
	 */
	private static SquirrelPersonalApp instance;
	
	public static Map<String, Long>  timestamps;
	
	private NetworkCheckReceiver networkReceiver;
	
	private LocationReceiver locationReceiver;
	
	public LocationClient locationClient;
	
	private LocationCallback locationCallback;
	
	/**
	 * A plain string set and read through setCity and getCity. It is separate from the City object
	 * kept by SessionManager.
	 */
	private String city;

	private void initImageLoader(Context context) {
		// Loader threads run at priority 3 (5 minus 2), and the memory cache holds 2 MiB
		// (2,097,152 bytes). The disc cache holds 10 MiB with MD5 file names, and LIFO order loads
		// the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).discCacheSize(10 * 1024 * 1024).discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	public static Context getAppContext() {
		return instance;
	}

	@Override
	public void onAppStarted() {
		networkReceiver = new NetworkCheckReceiver();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Receives each CONNECTIVITY_ACTION broadcast while the app is started.
		registerReceiver(networkReceiver, filter);
	}
	
	public void setLocationCallback(LocationCallback locationCallback) {
		this.locationCallback = locationCallback;
	}
	
	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public void onAppStopped() {
		// Expects the receiver registered by onAppStarted. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(networkReceiver);
	}
	
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Forwards to the callback set through setLocationCallback. One must be set before a
			// fix arrives, or this throws NullPointerException.
			locationCallback.onReceiveLocation(location);
		}
		
	}
	
	public void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("gcj02");//返回的定位结果坐标系为gcj02
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		
		// new Handler() binds to the calling thread's Looper, so call this from a thread that has
		// one. The client starts 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				locationClient.start();
			}
		}, 1000);
	}
	
	public String getCity() {
		return city;
	}
	
	public interface LocationCallback {
		public void onReceiveLocation(BDLocation location);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The tracker is initialized before this app adds itself as the listener for start and
		// stop events.
		AppLifecycleTracker.init(this);
		AppLifecycleTracker.getInstance().addListener(this);

		// From here on, getAppContext returns this instance.
		instance = this;

		Logger.log(TAG, "Squirrel DB App onCreate...");

		// Init Universal Image Loader
		initImageLoader(instance);
		
		// Init location client
		SDKInitializer.initialize(this);
		// Created after the map SDK is initialized. The listener is attached right after, so fixes
		// reach LocationReceiver once startLocation runs.
		locationClient = new LocationClient(getApplicationContext());
		
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
		
		JPushInterface.init(this);
	}

	public class NetworkCheckReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
				// A missing active network, or one that is not connected, shows the network error
				// toast instead of a log line.
				if (netinfo != null && netinfo.isConnected()) {
					Logger.log(TAG, "get network connection : " + netinfo.getTypeName());
				} else {
					Toast.makeText(context, R.string.network_err, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

}
