/*
 * Inflates the pay screen, keeps the amount and postage text views and the payment radio group,
 * and passes a tap on the pay button to one integer listener as the button's view id. createView
 * must run first, because every setter and getCheckedPaymentId reads fields that it assigns.
 * setActionListener may come before or after it.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * The pay screen: the amount, the postage, Alipay or WeChat, and the pay button, which sends its id.
 */
public class PayPresenter implements BaseView {

	private View rootView;
	private TextView payMoneyText;
	private TextView postageText;
	private RadioGroup paymentGroup;
	private ActionListener<Integer> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_pay, container, false);
		payMoneyText = (TextView) rootView.findViewById(R.id.pay_money_textview);
		postageText = (TextView) rootView.findViewById(R.id.pay_postage_textview);
		paymentGroup = (RadioGroup) rootView.findViewById(R.id.pay_payment_group);
		rootView.findViewById(R.id.firm_order_pay_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after createView still gets taps;
				// with none set, the tap is dropped.
				if (listener != null) {
					listener.onAction(v.getId());
				}
			}
		});
	}

	@Override
	public View getView() {
		return rootView;
	}

	/** alipay_radio, wxpay_radio, or -1 when none is checked. */
	public int getCheckedPaymentId() {
		return paymentGroup.getCheckedRadioButtonId();
	}

	public void setPayMoneyText(String text) {
		payMoneyText.setText(text);
	}

	public void setPostageText(String text) {
		postageText.setText(text);
		// Nothing in this class hides the postage line again once it is shown here.
		postageText.setVisibility(View.VISIBLE);
	}

	public void setActionListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}
}
