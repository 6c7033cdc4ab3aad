package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.ui.delivery.ItemGridView;

import java.util.List;

public class ItemGridAdapter extends BaseListAdapter<ItemGridView>{
	private List<ItemListAndGridBean> items;
	
	public ItemGridAdapter(List<ItemListAndGridBean> items) {
		setItems(items);
	}

	@Override
	protected Class<ItemGridView> getBeanClass(){
		return ItemGridView.class;
	}

	@Override
	protected void bindItem(int position) {
		view.setItemName(items.get(position).getName());
		if(items.get(position).isEnable()) {
			view.setEnabled(true);
		}else {
			view.setEnabled(false);
		}
		if(items.get(position).isCheck()) {
			view.setChecked(true);
		}else {
			view.setChecked(false);
		}
	}

	public void setItems(List<ItemListAndGridBean> items) {
		this.items = items;
	}
	public ItemListAndGridBean getItemAt(int position) {
		return items.get(position);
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
