/*
 * Wraps a labelled grid of goods inside a list row. createView inflates it and wires grid taps to
 * a listener that is set later through setListener; taps before then are dropped. An empty-state
 * image can replace the grid through showEmptyView and be hidden again.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerThreeCallBackBean;
import com.dl.squirrelpersonal.ui.customerview.GridViewForListView;
import com.dl.squirrelpersonal.util.CommonUtils;

public class GoodsListView implements BaseView {
	View rootView = null;
	GridViewForListView gridView;
	TextView labelText;
	ImageView emptyView;

	ActionListener<ListenerThreeCallBackBean> listener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_goods_brief_list, container,
				false);
		labelText = (TextView) rootView.findViewById(R.id.item_list_lable_textview);
		gridView = (GridViewForListView) rootView
				.findViewById(R.id.item_list_gridview);
		emptyView = (ImageView) rootView.findViewById(R.id.emptyView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					// Each tap builds a new bean with key "main_gridview", the grid itself and the
					// tapped position; for example, the third cell gives position 2.
					ListenerThreeCallBackBean bean = new ListenerThreeCallBackBean();
					bean.setKey("main_gridview");
					bean.setContent(gridView);
					bean.setPosition(position);
					listener.onAction(bean);
				}
			}
		});
	}

	public void setAdapter(BaseAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setListener(ActionListener<ListenerThreeCallBackBean> listener) {
		this.listener = listener;
	}

	public void showEmptyView(String path) {
		// AdapterView.setEmptyView makes the grid swap itself for emptyView whenever its adapter
		// reports no items.
		gridView.setEmptyView(emptyView);
		CommonUtils.displayImage(path, emptyView, R.drawable.img_login);
		emptyView.setVisibility(ImageView.VISIBLE);
		emptyView.setFocusable(true);
		emptyView.setFocusableInTouchMode(true);
	}

	public void hideEmptyView() {
		// Only hides the image; the grid keeps emptyView registered as its empty view.
		emptyView.setVisibility(ImageView.GONE);
	}

	public void setLabel(String title) {
		labelText.setText(title);
	}
}
