/*
 * Inflates one pickup-notification row. bind copies an ExpressNotice into the text fields, and the
 * delete button reports the row's stored position to the listener. Because the reported value
 * comes from selectedPosition and not the view, the owner must call setPosition for each row it
 * binds. A row whose position was never set reports -1. createView must run before bind, which
 * reads both the text fields and rootView's context.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ExpressNotice;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.ArrayList;

public class ExpressNotificationItem implements BaseView {
    View rootView = null;

    TextView shopLabelText;
    TextView shopText;
    TextView courierNumberText;
    TextView companyText;
    TextView storeMessageText;
    TextView priceText;
    TextView dateText;
    Button deleteButton;

    // 取货通知列表
    ArrayList<ExpressNotice> notices;
    // 删除按钮对应的位置
    int selectedPosition = -1;

    /**
     * Receives row positions, not view ids, from the delete button.
     */
    ActionListener<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Should be called together with bind whenever a row is filled or reused. Otherwise the delete
     * click reports a stale position or the default -1.
     */
    public void setPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_express_notification, parent, false);

        shopLabelText = (TextView)rootView.findViewById(R.id.express_collecting_shop_lable_text);
        shopText = (TextView)rootView.findViewById(R.id.express_collecting_shop_text);
        courierNumberText = (TextView)rootView.findViewById(R.id.express_courier_number_text);
        companyText = (TextView)rootView.findViewById(R.id.express_company_text);
        storeMessageText = (TextView)rootView.findViewById(R.id.express_store_message_text);
        priceText = (TextView)rootView.findViewById(R.id.express_payment_price_text);
        dateText = (TextView)rootView.findViewById(R.id.express_date_text);
        deleteButton = (Button)rootView.findViewById(R.id.express_delete_order_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads selectedPosition at click time, so the latest setPosition value is the
                    // one sent.
                    listener.onAction(selectedPosition);
                }
            }
        });
    }

    /**
     * 绑定数据
     */
    public void bind(ExpressNotice notice) {
        // The label is set from a string resource on every bind, not from the notice.
        shopLabelText.setText(rootView.getContext().getString(R.string.express_collecting_shop));
        shopText.setText(notice.getCvsName());
        courierNumberText.setText(notice.getExpressNumber());
        companyText.setText(notice.getExpressName());
        storeMessageText.setText(notice.getMessage());
        // payment_price_total is used as a format string with the price as its one argument. If
        // its specifier does not match the price's type, String.format throws an
        // IllegalFormatConversionException.
        priceText.setText(String.format(rootView.getContext().getString(R.string.payment_price_total), notice.getPrice()));
        // The raw notice time is turned into display text by CommonUtils.formatTime.
        dateText.setText(CommonUtils.formatTime(notice.getNoticeTime()));
    }

    public void setListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    public void setNotices(ArrayList<ExpressNotice> list) {
        notices = list;
    }
}
