/*
 * Lets the user choose one of six top-up amounts and enter a phone number, then opens
 * OtherPaymentActivity to pay for the recharge. onBindVu builds the amount labels, wraps them in a
 * TextListAdapter and registers the click listener. A click on the recharge button submits, and a
 * click on the main layout only hides the keyboard. Any other value is taken as the position of
 * the tapped amount.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.PhoneRecharge;
import com.dl.squirrelpersonal.ui.OtherPaymentActivity;
import com.dl.squirrelpersonal.ui.adapter.TextListAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.PhoneChargesPresenter;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneChargesFragment extends BasePresenterFragment<PhoneChargesPresenter> {
	private TextListAdapter amountAdapter;
	private List<String> amountLabels = new ArrayList<>();
	/**
	 * This stays 0 until an amount is tapped, and submitRecharge reads 0 as "no amount chosen".
	 */
	private int selectedAmount;
	ActionListener<Integer> clickListener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer clicked) {
			if (clicked == R.id.immediate_recharge_button) {
				submitRecharge();
				return;
			}
			if (clicked == R.id.charges_main_layout) {
				CommonUtils.hideSoftInput(presenter.getPhoneEditText());
				return;
			}
			// In this case the clicked value is a list position, not a view id. Tapping position 2
			// selects the third label. A label whose text, less its last character, is not an
			// integer throws NumberFormatException.
			CommonUtils.hideSoftInput(presenter.getPhoneEditText());
			amountAdapter.setSelectedPosition(clicked);
			String label = amountLabels.get(clicked.intValue());
			// the label ends with a one-character unit, the rest is the amount
			selectedAmount = Integer.valueOf(
					label.substring(0, -1 + label.length()).trim()).intValue();
			// The adapter is redrawn so the new selection shows as highlighted.
			amountAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * The order of these adds fixes positions 0 to 5, and the click handler indexes into that
	 * order. Each call appends six more labels.
	 */
	private void addAmountOptions() {
		amountLabels.add(getString(R.string.phone_charges_ten));
		amountLabels.add(getString(R.string.phone_charges_twenty));
		amountLabels.add(getString(R.string.phone_charges_thirty));
		amountLabels.add(getString(R.string.phone_charges_fifty));
		amountLabels.add(getString(R.string.phone_charges_one_handred));
		amountLabels.add(getString(R.string.phone_charges_two_handred));
	}

	public static PhoneChargesFragment newInstance() {
		return new PhoneChargesFragment();
	}

	/**
	 * Checks run in a fixed order: empty number, bad number format, then no amount. Only the first
	 * failure is shown as a toast.
	 */
	private void submitRecharge() {
		if (TextUtils.isEmpty(presenter.getPhoneNumber())) {
			ToastUtils
					.showLong(getString(R.string.phone_number_null_notice));
			return;
		}
		if (!CommonUtils.isPhoneNumber(presenter.getPhoneNumber())) {
			ToastUtils.showLong(getString(R.string.phone_number_error));
			return;
		}
		if (this.selectedAmount == 0) {
			ToastUtils.showLong(getString(R.string.choose_amount));
			return;
		}
		PhoneRecharge recharge = new PhoneRecharge();
		recharge.setAmount(this.selectedAmount);
		recharge
				.setNumber(presenter.getPhoneNumber());
		Intent intent = new Intent(getActivity(),
				OtherPaymentActivity.class);
		// The recharge object is sent as an Intent extra, so PhoneRecharge must be Serializable or
		// Parcelable.
		intent.putExtra("payParam", recharge);
		intent.putExtra("payKey", OtherPaymentActivity.ShowLayout.PHONECHARGES);
		startActivity(intent);
	}

	@Override
	protected Class<PhoneChargesPresenter> getPresenterClass() {
		return PhoneChargesPresenter.class;
	}

	@Override
	protected void onBindVu() {
		addAmountOptions();
		this.amountAdapter = new TextListAdapter(this.amountLabels);
		presenter.setAmountAdapter(this.amountAdapter);
		presenter.setActionListener(this.clickListener);
	}
}
