/*
 * Lists express stores from CvsDistanceInfo entries. Each whole entry goes to an ExpressStoreItem
 * row, which binds it.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.CvsDistanceInfo;
import com.dl.squirrelpersonal.ui.delivery.ExpressStoreItem;

import java.util.List;

public class ExpressStoreAdapter extends BaseListAdapter<ExpressStoreItem> {
	private List<CvsDistanceInfo> shops;

	public ExpressStoreAdapter(List<CvsDistanceInfo> shops) {
		this.shops = shops;
	}

	@Override
	protected Class<ExpressStoreItem> getHolderClass() {
		return ExpressStoreItem.class;
	}

	@Override
	protected void bindView(int position) {
		holder.bind(shops.get(position));
	}

	@Override
	public int getCount() {
		// There is no null check, so the shops list must be set.
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
