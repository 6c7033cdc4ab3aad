/*
 * Shows a list of strings with a single checked row. selectedPosition starts at -1 so no row is
 * checked, and bindView checks the row whose index equals it. setSelectedPosition changes the
 * index without notifying, so the change shows only on the next bind.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.ui.delivery.TextItemView;

import java.util.List;

public class TextListAdapter extends BaseListAdapter<TextItemView> {

	private List<String> texts;
	private int selectedPosition = -1;

	public TextListAdapter(List<String> texts) {
		// Keeps the caller's list by reference; a null list gives a count of zero.
		this.texts = texts;
	}

	@Override
	protected Class<TextItemView> getHolderClass() {
		return TextItemView.class;
	}

	@Override
	protected void bindView(int position) {

		holder.setText(texts.get(position));
		// Both states are set, so each row matches selectedPosition whatever state its holder had
		// before.
		if (selectedPosition == position) {
			holder.setChecked(true);
		} else {
			holder.setChecked(false);
		}
	}
	
	public String getText(int position) {
		return texts.get(position);
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return texts == null ? 0 : texts.size();
	}

	@Override
	public Object getItem(int position) {
		return getText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
