/*
 * Builds one product row from item_cart_holder and keeps the shown count in a field, so the - and
 * + buttons can work out the next value without reading the text back. Call createView first, then
 * bind the row with setPosition, setCount and the other setters. Each press goes through
 * changeCount, which redraws the count and then reports it with the row's position.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerThreeCallBackBean;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * A product with its count and - / + buttons (the cart's product rows and the store's goods). A
 * press shows the new count and sends it under the key "addAndSubView" with the row's position.
 */
public class CartItemHolder implements BaseView {

	private View rootView;
	private ImageView imageView;
	private TextView nameText;
	private TextView priceText;
	private TextView countText;
	private int position;
	/**
	 * Mirrors the number in countText. It stays 0 until setCount is called, and both buttons
	 * compute from it.
	 */
	private int count;
	private ActionListener<ListenerThreeCallBackBean> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_cart_holder, container, false);
		imageView = (ImageView) rootView.findViewById(R.id.cart_holder_imageview);
		nameText = (TextView) rootView.findViewById(R.id.cart_holder_name_textview);
		priceText = (TextView) rootView.findViewById(R.id.cart_holder_price_textview);
		countText = (TextView) rootView.findViewById(R.id.cart_holder_count_textview);
		rootView.findViewById(R.id.cart_holder_sub_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clamped at zero: with count 0 the new value is max(0, -1) = 0, and the listener
				// is still told 0.
				changeCount(Math.max(0, count - 1));
			}
		});
		rootView.findViewById(R.id.cart_holder_add_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCount(count + 1);
			}
		});
	}

	/**
	 * Both buttons use this method. The display is updated before the listener runs, so a listener
	 * that reads the row sees the new count. setCount alone never notifies, so binding from data
	 * raises no event.
	 */
	private void changeCount(int newCount) {
		setCount(newCount);
		if (listener != null) {
			ListenerThreeCallBackBean bean = new ListenerThreeCallBackBean();
			bean.setKey("addAndSubView");
			bean.setContent(newCount);
			// This is the position last given to setPosition, or 0 if it was never set.
			bean.setPosition(position);
			listener.onAction(bean);
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setListener(ActionListener<ListenerThreeCallBackBean> listener) {
		this.listener = listener;
	}

	public void setName(String name) {
		nameText.setText(name);
	}

	public void setPrice(String price) {
		priceText.setText(price);
	}

	public void loadImage(String url) {
		CommonUtils.displayImage(url, imageView, R.drawable.hint_image);
	}

	public void setCount(int count) {
		this.count = count;
		countText.setText(String.valueOf(count));
	}
}
