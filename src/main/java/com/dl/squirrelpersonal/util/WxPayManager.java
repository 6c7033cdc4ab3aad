/*
 * Holds WeChat payment state in static fields shared by the paying screens and the payment result
 * activity. Callers set the pay type, the order id and optionally a payer activity, then call
 * startPay. startPay fills a PayReq from the given parameters and sends it. When a success result
 * arrives, notifyHandler posts a message. The handler then updates matching orders in
 * TabOrderFragment's in-memory lists and finishes activities according to which screen started the
 * payment.
 */
package com.dl.squirrelpersonal.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dl.squirrelpersonal.bean.WxPayParams;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.OrderDetailActivity;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.ui.fragment.TabOrderFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayManager {

    private static PayReq payRequest;//微信支付所需参数

    private static int payType;//1为商品，2为充值
    private static String packageValue = "Sign=WXPay";//固定

    private static WxPayParams payParams;

    private static Activity currentActivity;//当前activity
    private static Activity payerActivity;

    private static String orderId;//商品订单号

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, and
     * handleMessage runs on that thread.
     */
    private static Handler handler = new Handler(){//主要用来更新订单状态

        @Override
        public void handleMessage(Message msg) {
            // A payment started from MainActivity updates the order list but leaves the activity
            // open.
            if(currentActivity instanceof MainActivity){//从我的界面支付，不退出activity
                updateOrderStatus();
            }else if(currentActivity instanceof OrderDetailActivity){
                updateOrderStatus();
                currentActivity.finish();
            }else if(currentActivity instanceof PayActivity){
                updateOrderStatus();
                currentActivity.finish();
                // The payer activity is finished too and then cleared, so a later payment from
                // another screen does not finish it again.
                if(payerActivity != null){
                    payerActivity.finish();
                    payerActivity = null;
                }
            }else if(currentActivity != null){
                currentActivity.finish();
            }
        }
    };

    /**
     * 添加结束该activity消息
     */
    public static void notifyHandler(){
        // The message carries no data; only its arrival triggers the handler.
        Message msg = new Message();
        handler.sendMessage(msg);
    }

    /**
     * 设置支付类型
     * @param payType 1为商品，2为充值
     */
    public static void setPayType(int payType) {
        WxPayManager.payType = payType;
    }

    public static void setPayerActivity(Activity payerActivity) {
        WxPayManager.payerActivity = payerActivity;
    }

    /**
     * 发起微信支付
     */
    public static void startPay(Activity activity, WxPayParams params){
        currentActivity = activity;
        payRequest = new PayReq();

        payParams = params;
        // fillPayRequest reads payParams, so the parameters must be stored before it runs.
        fillPayRequest();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(currentActivity, null);
        // The app is registered with the app id from the parameters before the request is sent.
        msgApi.registerApp(payParams.getAppid());
        msgApi.sendReq(payRequest);
    }

    /**
     * 设置订单号
     * @param orderId
     */
    public static void setOrderId(String orderId){
        WxPayManager.orderId = orderId;
    }

    /**
     * 添加微信支付必要数据
     */
    private static void fillPayRequest() {
        payRequest.appId = payParams.getAppid();
        payRequest.partnerId = payParams.getPartnerid();
        payRequest.prepayId = payParams.getPrepayid();
        payRequest.packageValue = packageValue;
        payRequest.nonceStr = payParams.getNoncestr();
        payRequest.timeStamp = payParams.getTimestamp();
        payRequest.sign = payParams.getSign();
    }


    /**
     * 支付完毕后，更改订单状态
     */
    private static void updateOrderStatus(){

        // Pay type 1 sets every seller order whose id matches to status 10, and pay type 2 sets
        // matching recharge orders to 0; any other value changes nothing. orderId must be set
        // beforehand, since a null id throws on equals.
        if (payType == 1){
            for (int i = 0; i< TabOrderFragment.sellerOrders.size(); i++){

                if (orderId.equals(TabOrderFragment.sellerOrders.get(i).getOrderId())){
                    TabOrderFragment.sellerOrders.get(i).setStatus(10);
                }

            }
        } else if (payType == 2){
            for (int i = 0; i< TabOrderFragment.rechargeOrders.size(); i++){

                if (orderId.equals(TabOrderFragment.rechargeOrders.get(i).getOrderId())){
                    TabOrderFragment.rechargeOrders.get(i).setStatus(0);
                }

            }
        }
    }
}
