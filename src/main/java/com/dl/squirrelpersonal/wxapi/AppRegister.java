package com.dl.squirrelpersonal.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.b.b.h.a_2;
import com.tencent.b.b.h.d;

/**
 * 微信支付,先注册
 */

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final a_2 msgApi = d.a(context, null);
		msgApi.a("");

	}
}
