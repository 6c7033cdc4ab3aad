/*
 * Stand-in for the WeChat SDK's API factory (under the shrunk name the app calls), which can't be
 * had here. See a_2 for how pay requests are answered.
 */
package com.tencent.b.b.h;

import android.content.Context;

public class d {

	private static String paidNotifyUrl;

	public static a_2 a(Context context, String appId) {
		return new a_2(context);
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
