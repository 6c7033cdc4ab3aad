/*
 * Binds ItemListAndGridBean options into ProductGridItemView grid cells: each cell shows the
 * option name, is enabled by isEnable and is selected or deselected by isCheck. The list is held
 * by reference. ProductCategoryAdapter changes the check and enable flags on the same beans, and
 * each cell shows those changes the next time it is bound.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.ui.delivery.ProductGridItemView;

import java.util.List;

public class ItemGridAdapter extends BaseListAdapter<ProductGridItemView>{
	private List<ItemListAndGridBean> items;
	
	public ItemGridAdapter(List<ItemListAndGridBean> items) {
		setItems(items);
	}

	@Override
	protected Class<ProductGridItemView> getHolderClass(){
		return ProductGridItemView.class;
	}

	@Override
	protected void bindView(int position) {
		holder.setText(items.get(position).getName());
		if(items.get(position).isEnable()) {
			holder.setEnabled(true);
		}else {
			holder.setEnabled(false);
		}
		if(items.get(position).isCheck()) {
			holder.selectItem();
		}else {
			holder.deselectItem();
		}
	}

	public void setItems(List<ItemListAndGridBean> items) {
		this.items = items;
	}
	/**
	 * Typed access to an option, used by ProductCategoryAdapter to resolve a clicked cell; getItem
	 * delegates here.
	 */
	public ItemListAndGridBean getItemAt(int position) {
		return items.get(position);
	}
	@Override
	public int getCount() {
		// A null list counts as zero cells.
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
