/*
 * Builds the payment confirmation screen from fragment_other_payment. The caller first picks a
 * panel with setShowLayout and fills that panel's texts; for the top-up panel it may also lock the
 * amount with setAmountEditable. The method radios and the pay button both report through the same
 * ActionListener<Integer> as raw view ids. The listener tells them apart by comparing against the
 * radio ids and R.id.other_payment_apply_button.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.OtherPaymentActivity;

/**
 * Confirm payment: one of three panels (account top-up with an amount to type, phone top-up, utility
 * bill), the payment method radios and the pay button. The listener gets the pay button's id and
 * the id of each radio as it is checked.
 */
public class OtherPaymentPresenter implements BaseView {

	View rootView = null;
	EditText amountEdit;
	TextView phoneNumberText;
	TextView phoneAmountText;
	TextView lifeAccountText;
	TextView lifeAmountText;
	TextView lifeTypeText;
	ActionListener<Integer> actionListener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_other_payment, container, false);
		amountEdit = (EditText) rootView.findViewById(R.id.other_payment_amount_edit);
		phoneNumberText = (TextView) rootView.findViewById(R.id.other_payment_phone_number_text);
		phoneAmountText = (TextView) rootView.findViewById(R.id.other_payment_phone_amount_text);
		lifeAccountText = (TextView) rootView.findViewById(R.id.other_payment_life_account_text);
		lifeAmountText = (TextView) rootView.findViewById(R.id.other_payment_life_amount_text);
		lifeTypeText = (TextView) rootView.findViewById(R.id.other_payment_life_type_text);

		((RadioGroup) rootView.findViewById(R.id.other_payment_method_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (actionListener != null) {
					actionListener.onAction(checkedId);
				}
			}
		});
		rootView.findViewById(R.id.other_payment_apply_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the id is reported. The listener reads the typed amount with getInputAmount
				// if it needs it.
				if (actionListener != null) {
					actionListener.onAction(v.getId());
				}
			}
		});
	}

	/**
	 * Shows the panel of the given kind of payment and hides the other two.
	 */
	public void setShowLayout(OtherPaymentActivity.ShowLayout showLayout) {
		// Each of the three views is shown only when showLayout matches its own constant. Any
		// other value, including null, hides all three.
		amountEdit.setVisibility(showLayout == OtherPaymentActivity.ShowLayout.ADDCOST ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.other_payment_phone_layout).setVisibility(
				showLayout == OtherPaymentActivity.ShowLayout.PHONECHARGES ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.other_payment_life_layout).setVisibility(
				showLayout == OtherPaymentActivity.ShowLayout.LIFEPAYMENT ? View.VISIBLE : View.GONE);
	}

	public void setAmountEditable(boolean editable) {
		// Disabling keeps the current text visible but stops typing, so a preset amount can be
		// shown read-only.
		amountEdit.setEnabled(editable);
	}

	public void setActionListener(ActionListener<Integer> actionListener) {
		this.actionListener = actionListener;
	}

	public void setPhoneNumber(String text) {
		phoneNumberText.setText(text);
	}

	public void setPhoneAmount(String text) {
		phoneAmountText.setText(text);
	}

	public void setLifeAccount(String text) {
		lifeAccountText.setText(text);
	}

	public void setLifeAmount(String text) {
		lifeAmountText.setText(text);
	}

	public void setLifeType(String text) {
		lifeTypeText.setText(text);
	}

	/**
	 * The typed top-up amount, trimmed.
	 */
	public String getInputAmount() {
		// An untouched field gives an empty string, and the text is returned even while the field
		// is hidden or disabled.
		return amountEdit.getText().toString().trim();
	}
}
