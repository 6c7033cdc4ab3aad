/*
 * Maps integer status codes to text and to the state of two order buttons. It covers order codes 0
 * to 11, refund codes 101 to 106 and pay codes 201 to 208. updateOrderButtons handles order and
 * refund codes in one switch. The three text methods each cover one code range and return null for
 * anything else. All strings are resolved through the application context, so callers need no
 * Activity.
 */
package com.dl.squirrelpersonal.util;

import android.view.View;
import android.widget.Button;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;

public class OrderStatusUtils {

    //获取本地资源文件-字符串
    public static String getString(int id){
        // Looks up the resource through the application context; an id with no string resource
        // throws Resources.NotFoundException.
        return SquirrelPersonalApp.getAppContext().getString(id);
    }

    public static void updateOrderButtons(int status, Button btn1, Button btn2){
        // Both buttons start visible, and a null text means the button keeps its current label.
        int visible1 = View.VISIBLE;
        int visible2 = View.VISIBLE;
        String text1 = null, text2 = null;
        switch (status){
            // Statuses 8 and 9 fall through to case 5 and hide both buttons.
            case 8:case 9:

            case 5://交易成功
                visible1 = View.GONE;
                visible2 = View.GONE;
                break;
            // Refund statuses 104 and 106 leave only the first button, labelled for deletion.
            case 104:
            case 106:
                visible2 = View.GONE;
                text1 = getString(R.string.order_user_delete);
                break;
            // Unpaid orders keep both buttons visible, with cancel on the first and go-to-pay on
            // the second.
            case 0://待付款
                text1 = getString(R.string.order_user_cancel);
                text2 = getString(R.string.order_gobuy);
                break;
            // Statuses 2 and 11 share the closed-order handling and hide both buttons.
            case 2:
            case 11:

                //交易关闭,无需操作
                visible1 = View.GONE;
                visible2 = View.GONE;
                break;
            case 4:
                visible2 = View.GONE;
                text1 = getString(R.string.order_user_delete);
                break;
            case 101:
                visible2 = View.GONE;
                text1 = getString(R.string.order_user_cancel);
                break;
            case 103:
                visible2 = View.GONE;
                text1 = getString(R.string.order_user_confirm_receipt);
                break;
            case 7:
                //待收货
                visible2 = View.GONE;
                text1 = getString(R.string.order_user_confirm_receipt);
                break;
            // Status 10 is the value WxPayManager sets on a product order after payment, and it
            // offers only a refund request.
            case 10:
                visible2 = View.GONE;
                text1 = getString(R.string.return_money_apply);
                break;
            case 105:
                visible1 = View.GONE;
                visible2 = View.GONE;
                break;
            case 102:
                visible2 = View.GONE;
                text1 = getString(R.string.order_user_delete);
                break;
            // Any other code returns early and changes neither button, for example 3 or a pay code
            // such as 201.
            default:
                // 其他状态不改动按钮
                return;
        }
        // Visibility is always applied, but labels change only when text was set, so a hidden
        // button keeps its old label.
        btn1.setVisibility(visible1);
        btn2.setVisibility(visible2);
        if (text1 != null) {
            btn1.setText(text1);
        }
        if (text2 != null) {
            btn2.setText(text2);
        }
    }

    /**
     * 订单状态文字
     */
    public static String getOrderStatusText(int status){
        // Codes outside the cases, such as 1, 3 or 6, return null, so callers must handle a null
        // label.
        String text = null;
        switch (status){
            case 0:
                text = getString(R.string.status0);
                break;
            case 2:
                text = getString(R.string.status2);
                break;
            case 4:
                text = getString(R.string.status4);
                break;
            case 5:
                text = getString(R.string.status5);
                break;//交易成功
            case 7:
                text = getString(R.string.status7);
                break;//待收货
            case 8:
                text = getString(R.string.status8);
                break;
            case 9:
                text = getString(R.string.status9);
                break;
            case 10:
                text = getString(R.string.status10);
                break;
            case 11:
                text = getString(R.string.status11);
                break;//关闭
        }
        return text;
    }


    /**
     * 支付状态文字
     */
    public static String getPayStatusText(int status){
        // Only codes 201 to 208 have a label; every other code returns null.
        String text = null;
        switch (status){
            case 201:
                text = getString(R.string.status201);
                break;
            case 202:
                text = getString(R.string.status202);
                break;
            case 203:
                text = getString(R.string.status203);
                break;
            case 204:
                text = getString(R.string.status204);
                break;
            case 205:
                text = getString(R.string.status205);
                break;
            case 206:
                text = getString(R.string.status206);
                break;
            case 207:
                text = getString(R.string.status207);
                break;
            case 208:
                text = getString(R.string.status208);
                break;
        }
        return text;
    }


    /**
     * 退款状态文字
     */
    public static String getRefundStatusText(int status){
        // Refund codes 101 to 106 overlap the refund cases in updateOrderButtons; any other code
        // returns null.
        String text = null;
        switch (status){
            case 101:
                text = getString(R.string.status101);
                break;
            case 102:
                text = getString(R.string.status102);
                break;
            case 103:
                text = getString(R.string.status103);
                break;
            case 104:
                text = getString(R.string.status104);
                break;
            case 105:
                text = getString(R.string.status105);
                break;
            case 106:
                text = getString(R.string.status106);
                break;
        }
        return text;
    }
}
