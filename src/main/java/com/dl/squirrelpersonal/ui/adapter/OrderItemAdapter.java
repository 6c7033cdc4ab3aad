/*
 * Shows convenience-store order items with thumbnail, name, price and a count prefixed by a
 * multiplication sign; for example, a count of 2 shows as ×2.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.CvsOrderItem;
import com.dl.squirrelpersonal.ui.delivery.ConvenientPersonalOrderItem;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.List;

public class OrderItemAdapter extends BaseListAdapter<ConvenientPersonalOrderItem> {
	private List<CvsOrderItem> items = null;

	public OrderItemAdapter(List<CvsOrderItem> items) {
		this.items = items;
	}

	@Override
	protected Class<ConvenientPersonalOrderItem> getHolderClass() {
		return ConvenientPersonalOrderItem.class;
	}

	@Override
	protected void bindView(int position) {
		CvsOrderItem item = items.get(position);
		String thumb = CommonUtils.buildUrl(item.getPicUrl());
		holder.loadImage(thumb);
		holder.setName(item.getName());
		holder.setPrice(String.valueOf(item.getPrice()));
		holder.setCount("×" + String.valueOf(item.getCount()));
	}

	@Override
	public int getCount() {
		// The list is used as given and must be non-null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
