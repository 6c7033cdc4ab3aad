/*
 * Runs an Alipay payment off the main thread and handles its outcome on it. startPay records the
 * calling activity and runs PayTask.pay on a new thread. That thread pulls the resultStatus out of
 * the result string and posts it to a main-looper handler, which toasts success or cancel and, on
 * success, calls onPaid. All state is static: payType and orderId must be set before a success so
 * updateOrderStatus can mark the matching order in TabOrderFragment's cached lists. payerActivity
 * lets a success inside PayActivity also close the screen that opened it.
 */
package com.dl.squirrelpersonal.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.OrderDetailActivity;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.ui.fragment.TabOrderFragment;

/**
 * 支付宝支付：支付在子线程中进行，结果交给主线程处理（与WxPayManager相同的订单状态更新）
 */
public class AlipayUtils {

    private static int payType;//1为商品，2为充值
    private static String orderId;//商品订单号

    private static Activity currentActivity;//当前activity
    private static Activity payerActivity;

    /**
     * Bound to the main looper so the toasts and finish calls run on the UI thread, although the
     * message is sent from the payment thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // The status is null when resultStatus could not find it; both checks below then fail
            // and nothing happens.
            String resultStatus = (String) msg.obj;
            // Any status other than these two is ignored, with no toast and no order update.
            if ("9000".equals(resultStatus)) {//支付成功
                ToastUtils.showLong(OrderStatusUtils.getString(R.string.pay_success));
                onPaid();
            } else if ("6001".equals(resultStatus)) {//用户取消
                ToastUtils.showLong(OrderStatusUtils.getString(R.string.pay_cancel));
            }
        }
    };

    /**
     * 发起支付宝支付
     * @param orderInfo 服务器签好的支付请求串
     */
    public static void startPay(final Activity activity, final String orderInfo) {
        currentActivity = activity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pay blocks until the Alipay flow returns, which is why it runs on its own thread
                // rather than the main one.
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.obj = resultStatus(result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 设置支付类型
     * @param payType 1为商品，2为充值
     */
    public static void setPayType(int payType) {
        AlipayUtils.payType = payType;
    }

    public static void setOrderId(String orderId) {
        AlipayUtils.orderId = orderId;
    }

    public static void setPayerActivity(Activity payerActivity) {
        AlipayUtils.payerActivity = payerActivity;
    }

    /** resultStatus={9000};memo={..};result={..} -> 9000 */
    private static String resultStatus(String result) {
        // A null result, or one without the key, gives null. Example:
        // "resultStatus={9000};memo={}" has the key at 0, so the value starts at 14 and ends
        // before the brace at 18, giving "9000".
        int start = result == null ? -1 : result.indexOf("resultStatus={");
        if (start < 0) {
            return null;
        }
        start += "resultStatus={".length();
        return result.substring(start, result.indexOf('}', start));
    }

    /**
     * 支付成功后更新订单状态，并关闭支付界面
     */
    private static void onPaid() {
        // Branches on the activity that started the payment. From MainActivity only the cached
        // status changes; from OrderDetailActivity it also finishes. From PayActivity it finishes
        // both it and the registered payer. Any other non-null activity just finishes, with no
        // status update.
        if (currentActivity instanceof MainActivity) {//从我的界面支付，不退出activity
            updateOrderStatus();
        } else if (currentActivity instanceof OrderDetailActivity) {
            updateOrderStatus();
            currentActivity.finish();
        } else if (currentActivity instanceof PayActivity) {
            updateOrderStatus();
            currentActivity.finish();
            if (payerActivity != null) {
                payerActivity.finish();
                // Cleared so a later payment cannot finish an activity registered for an earlier
                // one.
                payerActivity = null;
            }
        } else if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    private static void updateOrderStatus() {
        // payType selects which cached list is searched, and any other value updates nothing.
        // Every entry whose id equals orderId is changed, not just the first.
        if (payType == 1) {
            for (int i = 0; i < TabOrderFragment.sellerOrders.size(); i++) {
                if (orderId.equals(TabOrderFragment.sellerOrders.get(i).getOrderId())) {
                    TabOrderFragment.sellerOrders.get(i).setStatus(10);
                }
            }
        } else if (payType == 2) {
            for (int i = 0; i < TabOrderFragment.rechargeOrders.size(); i++) {
                if (orderId.equals(TabOrderFragment.rechargeOrders.get(i).getOrderId())) {
                    TabOrderFragment.rechargeOrders.get(i).setStatus(0);
                }
            }
        }
    }
}
