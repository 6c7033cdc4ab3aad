/*
 * Base for lists that mix three row kinds: items, section headers and footers. Each entry in a
 * ListItemLinkedList carries a key and a view type. getView sends each position by its view type
 * to the matching abstract create method. Headers are reported as disabled, so they cannot be
 * clicked.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public abstract class SectionAdapter<T> extends BaseAdapter {

	/**
	 * The constructor does not set this, so it stays null until a subclass assigns it; getCount
	 * treats null as empty.
	 */
	protected ListItemLinkedList<T> items;

	int defaultViewType = 1;

	protected LayoutInflater inflater;

	protected Context context;

	/**
	 * Only the inflater and context are set up here.
	 */
	public SectionAdapter(Context context, ArrayList<T> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	protected abstract View createSectionView(int position, View convertView,
			ViewGroup parent);

	public void removeItem(int position) {
		items.remove(position);
	}

	protected abstract View createItemView(int position, View convertView,
			ViewGroup parent);

	protected abstract View createFooterView(int position, View convertView,
			ViewGroup parent);

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry's key, not the entry itself.
		return items.get(position).getKey();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	// 视图类型：0 条目，1 分组标题，2 底部
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			return createItemView(position, convertView, parent);
		case 1:
			return createSectionView(position, convertView, parent);
		case 2:
			return createFooterView(position, convertView, parent);
		default:
			// Any unknown view type is drawn as a plain item.
			return createItemView(position, convertView, parent);
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the types 0, 1 and 2, so recycled views return only to rows of the same type.
		return 3;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows (type 1) cannot be clicked; item and footer rows can.
		return getItemViewType(position) != 1;
	}

}
