/*
 * Inflates item_text and exposes its CheckedTextView's text and checked state. createView must run
 * before setText or setChecked, since both use itemText found there.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.dl.squirrelpersonal.R;

/**
 * Cell of a single-choice text list; the checked cell shows in the checked colours.
 */
public class TextItemView implements BaseView {

	View rootView = null;
	CheckedTextView itemText;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_text, container, false);
		itemText = (CheckedTextView) rootView.findViewById(R.id.item_text_textview);
	}

	public void setText(String text) {
		itemText.setText(text);
	}

	public void setChecked(boolean checked) {
		itemText.setChecked(checked);
	}
}
