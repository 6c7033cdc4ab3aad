/*
 * Shows a list of named items with at most one marked as selected. selectedPosition starts at -1
 * so nothing is marked, and bindView compares each row against it. Neither setter notifies, so a
 * change shows only on the next bind.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.ui.delivery.ProductGridItemView;

import java.util.List;

public class ItemListAdapter extends BaseListAdapter<ProductGridItemView> {

	private List<ItemListAndGridBean> items;
	private int selectedPosition = -1;
	
	public ItemListAdapter(List<ItemListAndGridBean> items){
		this.setItems(items);
	}
	
	@Override
	protected Class<ProductGridItemView> getHolderClass() {
		return ProductGridItemView.class;
	}
	
    @Override
    protected void bindView(int position) {
		holder.setText(items.get(position).getName());
		
		// Both branches set the mark, so each row matches selectedPosition whatever state its
		// holder had before.
		if (selectedPosition == position)
			holder.selectItem();
		else
			holder.deselectItem();
    }

	public void setItems(List<ItemListAndGridBean> items) {
		this.items = items;
	}
	
	public ItemListAndGridBean getItemAt(int position) {
		return items.get(position);
	}

	public void setSelectedPosition(int position){
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
