/*
 * Inflates the order list layout and hands its list and empty views to the fields inherited from
 * ListPageView. SellerOrderFilter reuses it unchanged.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;

/**
 * 充值缴费订单列表：订单页的一个筛选项
 */
public class PaymentOrderFilter extends ListPageView {

	View rootView = null;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.view_order_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.order_list_view);
		emptyView = rootView.findViewById(R.id.order_list_empty);
	}

	@Override
	public View getView() {
		return rootView;
	}
}
