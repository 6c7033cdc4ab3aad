/*
 * Lists convenience-store orders in the platform's two-line list item, showing the order id and
 * the status text from OrderStatusUtils.getRefundStatusText.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dl.squirrelpersonal.bean.CvsOrderInfo;
import com.dl.squirrelpersonal.util.OrderStatusUtils;

import java.util.ArrayList;

/**
 * 便利店一方的订单列表：每行订单号与状态
 */
public class OrderCvsItemAdapter extends BaseAdapter {
	private ArrayList<CvsOrderInfo> orders;

	/**
	 * Only stores the list; call notifyDataSetChanged to redraw.
	 */
	public void setOrderList(ArrayList<CvsOrderInfo> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list shows as empty; getItem and getView index the list directly and so depend on
		// that count.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated from the parent's context, so the adapter needs no context of its own.
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CvsOrderInfo order = orders.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(order.getOrderId());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(OrderStatusUtils.getRefundStatusText(order.getStatus()));
		return convertView;
	}
}
