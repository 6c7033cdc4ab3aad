/*
 * Stand-in for the WeChat SDK's API factory, which can't be had here. See IWXAPI for how pay requests are answered.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private static String paidNotifyUrl;

	/**
	 * The appId is not used here.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(context);
	}

	/**
	 * For tests only: the next pay request is paid, and the server at notifyUrl is told so. Once:
	 * later requests are unpaid again.
	 */
	public static synchronized void payNext(String notifyUrl) {
		paidNotifyUrl = notifyUrl;
	}

	static synchronized String takePaid() {
		String url = paidNotifyUrl;
		paidNotifyUrl = null;
		return url;
	}
}
