/*
 * Builds the number detail screen from fragment_number_info and turns four kinds of user action
 * into one callback. Every handler goes through send, which wraps a key and an Integer in a
 * ListenerCallBackBean. The caller switches on the key and reads the integer as a radio id, a grid
 * position or a button id. Data flows the other way through plain text setters. The package grid
 * is filled by setPackageAdapter, and its column count can be derived from measurements made with
 * getPackagePaint.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.ui.customerview.GridViewForListView;

/**
 * Number detail: the number, its carrier and prices, the package grid, single or contract, the two
 * totals and the cart and buy buttons. Actions go out as ListenerCallBackBean keys:
 * "shopping_cart", "purchase_immediately", "type_group" (the checked radio id) and "grid_item"
 * (the package position).
 */
public class NumberInfoPresenter implements BaseView {

	View rootView = null;
	TextView mobileNumberText;
	TextView carrierNameText;
	TextView monthLowCostText;
	TextView singleCardPriceText;
	TextView prestoreCostText;
	TextView contractCardPriceText;
	TextView valueAddedPriceText;
	TextView packageDetailText;
	TextView totalPriceText;
	TextView purchasePriceText;
	/**
	 * Used here only for its Paint. The checked type reaches the caller through the group's
	 * callback, not through this field.
	 */
	RadioButton singleRadio;
	GridViewForListView packageGridView;
	ActionListener<ListenerCallBackBean> actionListener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_number_info, container, false);
		mobileNumberText = (TextView) rootView.findViewById(R.id.number_info_mobile_number_text);
		carrierNameText = (TextView) rootView.findViewById(R.id.number_info_carrier_text);
		monthLowCostText = (TextView) rootView.findViewById(R.id.number_info_month_low_cost_text);
		singleCardPriceText = (TextView) rootView.findViewById(R.id.number_info_single_price_text);
		prestoreCostText = (TextView) rootView.findViewById(R.id.number_info_prestore_text);
		contractCardPriceText = (TextView) rootView.findViewById(R.id.number_info_contract_price_text);
		valueAddedPriceText = (TextView) rootView.findViewById(R.id.number_info_value_added_text);
		packageDetailText = (TextView) rootView.findViewById(R.id.number_info_package_detail_text);
		totalPriceText = (TextView) rootView.findViewById(R.id.number_info_total_price_text);
		purchasePriceText = (TextView) rootView.findViewById(R.id.number_info_purchase_price_text);
		singleRadio = (RadioButton) rootView.findViewById(R.id.select_number_single_radio);
		packageGridView = (GridViewForListView) rootView.findViewById(R.id.number_info_package_gridview);

		((RadioGroup) rootView.findViewById(R.id.number_info_type_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				send("type_group", checkedId);
			}
		});
		packageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter position of the tapped package, counted from 0.
				send("grid_item", position);
			}
		});
		rootView.findViewById(R.id.number_info_cart_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button id is sent even though the key already tells the two buttons apart.
				send("shopping_cart", v.getId());
			}
		});
		rootView.findViewById(R.id.number_info_buy_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send("purchase_immediately", v.getId());
			}
		});
	}

	/**
	 * All four handlers use this method. With no listener set, the event is dropped rather than
	 * queued, so actions before setActionListener are lost.
	 */
	private void send(String key, Integer content) {
		if (actionListener != null) {
			ListenerCallBackBean bean = new ListenerCallBackBean();
			bean.setKey(key);
			bean.setContent(content);
			actionListener.onAction(bean);
		}
	}

	public void setActionListener(ActionListener<ListenerCallBackBean> actionListener) {
		this.actionListener = actionListener;
	}

	public void setPackageAdapter(BaseAdapter adapter) {
		packageGridView.setAdapter(adapter);
	}

	/**
	 * Only the column count changes here; callers can pick it by measuring package names with
	 * getPackagePaint.
	 */
	public void setPackageColumns(int columns) {
		packageGridView.setNumColumns(columns);
	}

	/**
	 * The Paint of the radio text, to measure package names with.
	 */
	public Paint getPackagePaint() {
		// Returns the single radio's paint, so package names measured with it use the radio text's
		// size and typeface.
		return singleRadio.getPaint();
	}

	/**
	 * This and the other text setters write the given string unchanged; any formatting, such as a
	 * currency sign, is up to the caller.
	 */
	public void setMobileNumber(String text) {
		mobileNumberText.setText(text);
	}

	public void setCarrierName(String text) {
		carrierNameText.setText(text);
	}

	public void setMonthLowCost(String text) {
		monthLowCostText.setText(text);
	}

	public void setSingleCardPrice(String text) {
		singleCardPriceText.setText(text);
	}

	public void setPrestoreCost(String text) {
		prestoreCostText.setText(text);
	}

	public void setContractCardPrice(String text) {
		contractCardPriceText.setText(text);
	}

	public void setValueAddedPrice(String text) {
		valueAddedPriceText.setText(text);
	}

	public void setPackageDetail(String text) {
		packageDetailText.setText(text);
	}

	public void setTotalPrice(String text) {
		totalPriceText.setText(text);
	}

	public void setPurchasePrice(String text) {
		purchasePriceText.setText(text);
	}
}
