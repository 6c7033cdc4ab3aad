/*
 * Receives WeChat payment results. IWXAPI.handleIntent routes both the launching intent and later
 * intents into onResp. onResp shows a toast for the outcome and, on success, calls
 * WxPayManager.notifyHandler so orders are updated and the paying screens close. The activity
 * finishes after every response.
 */
package com.dl.squirrelpersonal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.dl.squirrelpersonal.util.WxPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String logTag = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest result intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    //在这里进行微信的结果判断
    @Override
    public void onResp(BaseResp resp) {
        Log.d(logTag, "onPayFinish, errCode = " + resp.errCode);

        if (resp.errCode == 0) {//支付成功
            ToastUtils.showLong(OrderStatusUtils.getString(R.string.pay_success));
            // Only a successful payment notifies WxPayManager, which then updates order status and
            // finishes the paying activities.
            WxPayManager.notifyHandler();

        } else if (resp.errCode==-1){
            ToastUtils.showLong(resp.errStr);

        } else if (resp.errCode==-2){
            ToastUtils.showLong(OrderStatusUtils.getString(R.string.pay_cancel));
        }
        // Any other error code shows no toast, but the activity still finishes.
        finish();
    }

}
