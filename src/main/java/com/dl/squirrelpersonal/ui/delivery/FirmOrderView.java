/*
 * Builds the order-confirmation screen: consignee and address, a leave-message field, shop name,
 * running fee, a goods list, the real-pay total and a pay button. Clicks on the address layout and
 * on the pay button each report their own view id to the listener. The setters take finished
 * strings, and setShipment and setRealPay add fixed Chinese labels and a yen sign. createView must
 * run before any setter or getter.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.customerview.ListViewForScrollView;

/**
 * 订单界面视图
 */
public class FirmOrderView implements BaseView {
    View rootView = null;

    /**
     * 联系人省市区 地址布局
     */
    LinearLayout addressLayout;
    /**
     * 联系人
     */
    TextView consigneeText;
    /**
     * 详细地址
     */
    TextView addressText;
    /**
     * 留言
     */
    EditText leaveMessageEdit;
    /**
     * 门店名字
     */
    TextView shopNameText;
    /**
     * 跑腿费
     */
    TextView shipmentText;
    /**
     * 订单商品列表
     */
    ListViewForScrollView goodsList;
    /**
     * 实付款
     */
    TextView realPayText;
    /**
     * (含运费 元)
     */
    TextView payShipmentText;
    /**
     * 提交订单
     */
    Button payButton;

    /**
     * Receives the address layout's id and the pay button's id.
     */
    ActionListener<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * 1 selects the message text; any other value, including 0, selects the order-pay text. It
     * uses payButton, so it must come after createView.
     */
    public void setPayButtonText(int type){
          if (type==1){
              payButton.setText(R.string.store_accounts_messmage_button);
          }else{
              payButton.setText(R.string.store_accounts_order_pay_button);
          }
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_convenient_personal_order, parent, false);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.firm_order_adreess_layout);
        consigneeText = (TextView) rootView.findViewById(R.id.firm_order_consignee_textview);
        addressText = (TextView)rootView.findViewById(R.id.firm_order_adress_textview);
        // Only the address layout is clickable here. The consignee and address TextViews inside it
        // do not register their own listeners.
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        });
        leaveMessageEdit = (EditText)rootView.findViewById(R.id.firm_order_leave_message_edittext);
        shopNameText = (TextView)rootView.findViewById(R.id.firm_order_shop_name_textview);
        shipmentText = (TextView)rootView.findViewById(R.id.firm_order_shipment_textview);
        goodsList = (ListViewForScrollView)rootView.findViewById(R.id.firm_order_list);
        realPayText = (TextView)rootView.findViewById(R.id.firm_order_real_pay_textview);
        payShipmentText = (TextView) rootView.findViewById(R.id.firm_order_pay_shipment_textview);
        payButton = (Button)rootView.findViewById(R.id.firm_order_pay_button);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        goodsList.setAdapter(adapter);
    }

    public void setListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    public void setConsignee(String s) {
        consigneeText.setText(s);
    }
    /**
     * Trimmed, unlike FeedbackView's getters, so a message of only spaces comes back as "".
     */
    public String getLeaveMessage(){
        return leaveMessageEdit.getText().toString().trim();
    }

    public void setAddress(String s) {
        addressText.setText(s);
    }

    public void setShopName(String s) {
        shopNameText.setText(s);
    }

    /**
     * One fee value fills two labels, so "5" gives "跑腿费：¥5" and "(含运费：¥5元)". Number formatting is
     * left to the caller.
     */
    public void setShipment(String shipment) {
        shipmentText.setText("跑腿费：¥" + shipment);
        payShipmentText.setText("(含运费：¥" + shipment + "元)");
    }

    /**
     * Prefixes the label and yen sign, so "25.00" shows as "实付款：¥25.00".
     */
    public void setRealPay(String realPay) {
        realPayText.setText("实付款：¥" + realPay);
    }

}
