/*
 * Builds a labelled grid from item_product_category and forwards each cell tap to one listener.
 * Callers set the adapter and the column count, and may measure text with getTextPaint to choose
 * the columns. Each tap arrives as a "category_grid" bean whose content is the grid view itself
 * and whose position is the tapped cell.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerThreeCallBackBean;
import com.dl.squirrelpersonal.ui.adapter.ItemGridAdapter;
import com.dl.squirrelpersonal.ui.customerview.GridViewForListView;

/**
 * One SKU group of the product detail: its label over a grid of its values. A tap on a value
 * sends the grid and the value's position.
 */
public class CategoryView implements BaseView {

	private View rootView;
	private TextView labelText;
	private GridViewForListView gridView;
	private int position;
	private ActionListener<ListenerThreeCallBackBean> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_product_category, container, false);
		labelText = (TextView) rootView.findViewById(R.id.item_product_category_label);
		gridView = (GridViewForListView) rootView.findViewById(R.id.item_product_category_grid);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int cell, long id) {
				if (listener != null) {
					ListenerThreeCallBackBean bean = new ListenerThreeCallBackBean();
					bean.setKey("category_grid");
					// The content is the GridViewForListView instance rather than a value, so the
					// receiver has to cast it back.
					bean.setContent(gridView);
					bean.setPosition(cell);
					listener.onAction(bean);
				}
			}
		});
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void setAdapter(ItemGridAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	/** The paint of the values' text, to measure the widest value. */
	public TextPaint getTextPaint() {
		// Returns the label's paint, so measurements use the label's text size and typeface.
		return labelText.getPaint();
	}

	public void setColumnCount(int count) {
		gridView.setNumColumns(count);
	}

	/** The group's position in the list. */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setLabel(String label) {
		labelText.setText(label);
	}

	public void setListener(ActionListener<ListenerThreeCallBackBean> listener) {
		this.listener = listener;
	}
}
