/*
 * Stand-in for the Alipay SDK's PayTask, which can't be had here. Billing: no Alipay is here to pay
 * with, so pay(..) answers resultStatus 6001 (left without paying) and the order stays unpaid,
 * unless a test has called payNext(): then it tells the shop's server at the order string's
 * notify_url that out_trade_no is paid and answers 9000. Called off the main thread, as the SDK
 * asks.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

	private static boolean payNext;

	/**
	 * The activity is not used; Alipay's PayTask opens its pay screen from it.
	 */
	public PayTask(Activity activity) {
	}

	/** For tests only: the next payment is paid. Once: later ones are unpaid again. */
	public static synchronized void payNext() {
		payNext = true;
	}

	private static synchronized boolean takePaid() {
		boolean paid = payNext;
		payNext = false;
		return paid;
	}

	/**
	 * showLoading is ignored here; Alipay's PayTask uses it to show a loading view.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		if (takePaid() && notifyPaid(orderInfo)) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	private static String field(String orderInfo, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
		return m.find() ? m.group(1) : null;
	}

	/** Tells the shop's server that the order is paid; true when it answered. */
	private static boolean notifyPaid(String orderInfo) {
		String notifyUrl = field(orderInfo, "notify_url");
		String tradeNo = field(orderInfo, "out_trade_no");
		if (notifyUrl == null || tradeNo == null) {
			return false;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(("{\"out_trade_no\":\"" + tradeNo + "\",\"trade_status\":\"TRADE_SUCCESS\"}")
						.getBytes(StandardCharsets.UTF_8));
			}
			return conn.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
