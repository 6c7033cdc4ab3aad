/*
 * Shows a fixed set of ten AddCostItemView rows. Each row gets an empty label and the
 * base_title_bg color from the Context's resources. No data backs the rows, so getItem and
 * getItemId both return the position.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.AddCostItemView;

public class ColorSampleAdapter extends BaseListAdapter<AddCostItemView> {
	private Context context;
	public ColorSampleAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected Class<AddCostItemView> getHolderClass() {
		return AddCostItemView.class;
	}

	@Override
	protected void bindView(int position) {
		// Every row gets the same empty text and color, whatever its position.
		holder.setStatus("", context.getResources().getColor(R.color.base_title_bg));
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
