/*
 * Stand-in for the WeChat SDK's API, which can't be had here.
 * Billing: no WeChat app is here to pay with, so a pay request is answered with error code -1 and
 * the order stays unpaid, unless a test has called WXAPIFactory.payNext(notifyUrl): then the
 * stand-in tells the shop's server at that address that the prepay id is paid and answers 0.
 * Either way the answer comes back as WeChat brings it: by starting <package>.wxapi.WXPayEntryActivity.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class IWXAPI {

	static final String UNAVAILABLE = "微信支付不可用";
	private static final String EXTRA_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_TEXT = "_wxapi_baseresp_errstr";

	private final Context context;

	IWXAPI(Context context) {
		this.context = context;
	}

	/** Registers the app id. */
	public boolean registerApp(String appId) {
		// Always true here; the WeChat SDK's registerApp can answer false.
		return true;
	}

	/** Sends a request; only pay requests are answered. */
	public boolean sendReq(BaseReq req) {
		if (!(req instanceof PayReq)) {
			return false;
		}
		String notifyUrl = WXAPIFactory.takePaid();
		int code = -1;
		if (notifyUrl != null && notify(notifyUrl, ((PayReq) req).prepayId)) {
			code = 0;
		}
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_CODE, code);
		intent.putExtra(EXTRA_TEXT, code == 0 ? null : UNAVAILABLE);
		context.startActivity(intent);
		return true;
	}

	/** Hands a result that WeChat brought in an intent to the handler. */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
			return false;
		}
		// A plain BaseResp here, where the WeChat SDK gives pay results as PayResp.
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA_CODE, -1);
		resp.errStr = intent.getStringExtra(EXTRA_TEXT);
		// Only onResp is called here; the WeChat SDK's handleIntent also hands WeChat's requests
		// to onReq.
		handler.onResp(resp);
		return true;
	}

	/** Tells the shop's server that the prepay id is paid; true when it answered. */
	private static boolean notify(String notifyUrl, String prepayId) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(("{\"prepayid\":\"" + prepayId + "\"}").getBytes(StandardCharsets.UTF_8));
			}
			return conn.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
