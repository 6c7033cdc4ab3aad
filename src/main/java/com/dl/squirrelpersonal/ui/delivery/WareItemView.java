/*
 * Inflates item_ware and keeps its six child views so an adapter can fill one row through plain
 * setters; createView must run first. Prices and counts arrive as ready-made strings and are shown
 * unchanged. The thumbnail is handed to CommonUtils.displayImage with hint_image as the fallback
 * drawable.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * A row of the ware list: thumbnail, title, the list price struck through, the shop's price, the
 * sold and stock counts.
 */
public class WareItemView implements BaseView {

	private View rootView;
	private ImageView thumbnail;
	private TextView titleText;
	private TextView standardPriceText;
	private TextView shopPriceText;
	private TextView soldText;
	private TextView stockText;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_ware, container, false);
		thumbnail = (ImageView) rootView.findViewById(R.id.item_ware_imageview);
		titleText = (TextView) rootView.findViewById(R.id.item_ware_title_textview);
		standardPriceText = (TextView) rootView.findViewById(R.id.item_ware_standard_price_textview);
		// OR-ing the flag keeps whatever paint flags the view already has while adding the
		// strike-through. Setting it alone would drop them. It is done once at inflation, so every
		// price set later appears struck.
		standardPriceText.setPaintFlags(standardPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		shopPriceText = (TextView) rootView.findViewById(R.id.item_ware_shop_price_textview);
		soldText = (TextView) rootView.findViewById(R.id.item_ware_sold_textview);
		stockText = (TextView) rootView.findViewById(R.id.item_ware_stock_textview);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void loadThumbnail(String url) {
		// The URL is passed through untouched; loading is left to CommonUtils.displayImage.
		CommonUtils.displayImage(url, thumbnail, R.drawable.hint_image);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setStandardPrice(String price) {
		standardPriceText.setText(price);
	}

	public void setShopPrice(String price) {
		shopPriceText.setText(price);
	}

	public void setSoldCount(String count) {
		soldText.setText(count);
	}

	public void setStockCount(String count) {
		stockText.setText(count);
	}
}
