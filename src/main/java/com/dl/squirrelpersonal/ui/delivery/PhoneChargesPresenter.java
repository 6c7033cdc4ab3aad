/*
 * Inflates the top-up screen and sends every user action through one integer listener. The main
 * layout and the recharge button report their view id, and an amount cell reports its grid
 * position. The caller fills the grid with setAmountAdapter and reads the trimmed number with
 * getPhoneNumber; all of these need createView to have run.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.dl.squirrelpersonal.R;

/**
 * Phone top-up: the number, the amount grid and the recharge button. The listener gets the
 * button's or the main layout's view id, or the position of a tapped amount.
 */
public class PhoneChargesPresenter implements BaseView {

	View rootView = null;
	EditText phoneEdit;
	GridView amountGridView;
	ActionListener<Integer> actionListener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_phone_charges, container, false);
		phoneEdit = (EditText) rootView.findViewById(R.id.phone_charges_number_edit);
		amountGridView = (GridView) rootView.findViewById(R.id.phone_charges_amount_gridview);

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onAction(v.getId());
				}
			}
		};
		// Both views share one click handler, so the receiver tells them apart, and tells them
		// from grid positions, only by the integer's value.
		rootView.findViewById(R.id.charges_main_layout).setOnClickListener(click);
		rootView.findViewById(R.id.immediate_recharge_button).setOnClickListener(click);
		amountGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (actionListener != null) {
					actionListener.onAction(position);
				}
			}
		});
	}

	public void setActionListener(ActionListener<Integer> actionListener) {
		this.actionListener = actionListener;
	}

	public void setAmountAdapter(BaseAdapter adapter) {
		amountGridView.setAdapter(adapter);
	}

	public EditText getPhoneEditText() {
		return phoneEdit;
	}

	public String getPhoneNumber() {
		// The text is trimmed, so a box holding only spaces gives an empty string.
		return phoneEdit.getText().toString().trim();
	}
}
