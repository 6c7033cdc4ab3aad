/*
 * Holds the cart tab's list and its empty view from fragment_tab_shop_trolley; createView must run
 * before any setter. setEmptyViewVisibility keeps the two mutually exclusive. handleSlide is fed
 * the rows' slide events and tracks the single open SlideItemView, so opening a second row closes
 * the first.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.adapter.CartItemAdapter;
import com.dl.squirrelpersonal.ui.customerview.SlideItemView;

/**
 * The cart tab: the cart's rows per seller, or the empty view. One row at a time is slid open.
 */
public class TabShopTrolleyView implements BaseView {

	private View rootView;
	private ListView listView;
	private View emptyView;
	private SlideItemView slidingItem;
	private ActionListener<Integer> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_tab_shop_trolley, container, false);
		listView = (ListView) rootView.findViewById(R.id.shop_trolley_listview);
		emptyView = rootView.findViewById(R.id.shop_trolley_empty_view);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void setAdapter(CartItemAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setEmptyViewVisibility(int visibility) {
		emptyView.setVisibility(visibility);
		// Only VISIBLE hides the list; INVISIBLE or GONE for the empty view both show the list.
		listView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void setActionListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}

	/**
	 * Closes the row that was open when another one slides, and remembers the row that opened.
	 */
	public void handleSlide(View view, int status) {
		// The identity check skips closing a row that reports on itself again. Example: row A is
		// open and row B opens, so A closes and B is remembered.
		if (slidingItem != null && slidingItem != view) {
			slidingItem.close();
		}
		// Any status other than STATUS_OPEN leaves slidingItem pointing at the row remembered
		// before.
		if (status == SlideItemView.STATUS_OPEN) {
			slidingItem = (SlideItemView) view;
		}
	}
}
