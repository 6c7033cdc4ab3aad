/*
 * Inflates one brand or category grid cell and fills in its picture and name; createView must run
 * before loadImage or setName.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * A cell of the brand and category grids: picture and name.
 */
public class BrandViewHolder implements BaseView {

	private View rootView;
	private ImageView imageView;
	private TextView nameText;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_brand, container, false);
		imageView = (ImageView) rootView.findViewById(R.id.item_brand_imageview);
		nameText = (TextView) rootView.findViewById(R.id.item_brand_name_textview);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void loadImage(String url) {
		// Hands the URL to CommonUtils.displayImage together with the cell's image view and
		// R.drawable.hint_image.
		CommonUtils.displayImage(url, imageView, R.drawable.hint_image);
	}

	public void setName(String name) {
		nameText.setText(name);
	}
}
