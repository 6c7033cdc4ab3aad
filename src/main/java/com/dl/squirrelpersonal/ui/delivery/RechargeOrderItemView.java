/*
 * Builds one recharge-order row, which the caller fills through the text setters, and reports a
 * tap on its pay button to an integer listener as the row position last stored with setPosition.
 * The position is read at tap time, so a caller that reuses one instance for several rows only
 * needs to call setPosition each time it rebinds. All setters need createView to have run.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * 充值订单列表的一行。The pay button reports the position last given to setPosition.
 */
public class RechargeOrderItemView implements BaseView {
	View rootView = null;

	TextView typeText;
	TextView statusText;
	TextView orderIdText;
	TextView accountText;
	TextView amountText;
	TextView payAmountText;
	TextView timeText;
	Button payButton;

	/**
	 * Stays -1 until setPosition is called, so a tap before that sends -1.
	 */
	int position = -1;
	ActionListener<Integer> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup parent) {
		rootView = inflater.inflate(R.layout.item_recharge_order, parent, false);
		typeText = (TextView) rootView.findViewById(R.id.recharge_order_type_text);
		statusText = (TextView) rootView.findViewById(R.id.recharge_order_status_text);
		orderIdText = (TextView) rootView.findViewById(R.id.recharge_order_id_text);
		accountText = (TextView) rootView.findViewById(R.id.recharge_order_account_text);
		amountText = (TextView) rootView.findViewById(R.id.recharge_order_amount_text);
		payAmountText = (TextView) rootView.findViewById(R.id.recharge_order_pay_amount_text);
		timeText = (TextView) rootView.findViewById(R.id.recharge_order_time_text);
		payButton = (Button) rootView.findViewById(R.id.recharge_order_pay_button);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Sends the stored position, not the button's view id, so the receiver must
					// not compare it with R ids.
					listener.onAction(position);
				}
			}
		});
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void setTypeName(String name) {
		typeText.setText(name);
	}

	public void setStatusName(String name) {
		statusText.setText(name);
	}

	public void setOrderId(String orderId) {
		orderIdText.setText(orderId);
	}

	public void setRechargeAccount(String account) {
		accountText.setText(account);
	}

	public void setRechargeAmount(String amount) {
		amountText.setText(amount);
	}

	public void setPayAmount(String amount) {
		payAmountText.setText(amount);
	}

	public void setOrderTime(String time) {
		timeText.setText(time);
	}

	public void setPayButtonVisibility(int visibility) {
		// Takes View.VISIBLE, View.INVISIBLE or View.GONE. A hidden button gets no taps, so
		// nothing reaches the listener while it is hidden.
		payButton.setVisibility(visibility);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}
}
