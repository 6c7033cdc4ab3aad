package com.dl.squirrelpersonal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.dl.squirrelpersonal.util.WxPayManager;
import com.tencent.b.b.h.a_2;
import com.tencent.b.b.h.b;
import com.tencent.b.b.h.d;

public class WXPayEntryActivity extends Activity implements b {
    private static final String logTag = WXPayEntryActivity.class.getSimpleName();
    private a_2 wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        wxApi = d.a(this, "");
        wxApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.a(intent, this);
    }

    @Override
    public void a(com.tencent.b.b.d.a_2 req) {
    }

    //在这里进行微信的结果判断
    @Override
    public void a(com.tencent.b.b.d.b resp) {
        Log.d(logTag, "onPayFinish, errCode = " + resp.a);

        if (resp.a == 0) {//支付成功
            ToastUtils.showLong(OrderStatusUtils.getString2(R.string.pay_success));
            WxPayManager.notifyHandler();

        } else if (resp.a==-1){
            ToastUtils.showLong(resp.b);

        } else if (resp.a==-2){
            ToastUtils.showLong(OrderStatusUtils.getString2(R.string.pay_cancel));
        }
        finish();
    }

}
