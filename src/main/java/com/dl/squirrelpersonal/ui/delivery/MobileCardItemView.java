/*
 * Inflates item_mobile_card and fills one mobile-number row: three texts set from strings the
 * caller has formatted, and a carrier icon given as a drawable resource id. It keeps no data and
 * has no click handling of its own.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * Row of a mobile card list: the number, the contract and single prices and the carrier's icon.
 */
public class MobileCardItemView implements BaseView {

	View rootView = null;
	TextView numberText;
	TextView contractPriceText;
	TextView singlePriceText;
	ImageView carrierImage;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_mobile_card, container, false);
		numberText = (TextView) rootView.findViewById(R.id.item_mobile_card_number_text);
		contractPriceText = (TextView) rootView.findViewById(R.id.item_mobile_card_contract_price_text);
		singlePriceText = (TextView) rootView.findViewById(R.id.item_mobile_card_single_price_text);
		carrierImage = (ImageView) rootView.findViewById(R.id.item_mobile_card_carrier_image);
	}

	public void setNumber(String number) {
		numberText.setText(number);
	}

	public void setContractPrice(String price) {
		contractPriceText.setText(price);
	}

	public void setSinglePrice(String price) {
		singlePriceText.setText(price);
	}

	/**
	 * Takes a resource id, not a URL, so the carrier's icon is a local drawable chosen by the
	 * caller.
	 */
	public void setCarrierIcon(int resId) {
		carrierImage.setImageResource(resId);
	}
}
