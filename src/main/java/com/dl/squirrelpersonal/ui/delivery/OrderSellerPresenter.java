/*
 * Inflates fragment_order_detail and shows the order id and the formatted creation time above a
 * ListView. The list's rows come from the adapter the caller supplies. The fields are
 * package-private, and OrderCvsPresenter writes them directly.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.SellerOrderInfo;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * 商城订单详情：订单号、下单时间，下面是订单（商品与操作按钮）
 */
public class OrderSellerPresenter implements BaseView {
	View rootView = null;
	TextView orderIdText;
	TextView timeText;
	ListView listView;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);
		orderIdText = (TextView) rootView.findViewById(R.id.order_detail_id_text);
		timeText = (TextView) rootView.findViewById(R.id.order_detail_time_text);
		listView = (ListView) rootView.findViewById(R.id.order_detail_listview);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void setOrderInfo(SellerOrderInfo info) {
		// The id is inserted into the order_detail_id string resource as a format argument to
		// getString, using the root view's context, so createView must have run first.
		orderIdText.setText(rootView.getContext().getString(R.string.order_detail_id, info.getOrderId()));
		timeText.setText(CommonUtils.formatTime(info.getCreateTime()));
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}
}
