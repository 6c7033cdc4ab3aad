/*
 * Inflates one bank card row and writes the account, bank name and check state into it; createView
 * must run before any setter.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * Row of the bank card list: the bank, the account and a check mark on the chosen card.
 */
public class BankCardView implements BaseView {

	View rootView = null;
	TextView accountText;
	TextView bankNameText;
	CheckBox checkBox;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_bank_card, container, false);
		accountText = (TextView) rootView.findViewById(R.id.item_bank_card_account_text);
		bankNameText = (TextView) rootView.findViewById(R.id.item_bank_card_name_text);
		checkBox = (CheckBox) rootView.findViewById(R.id.item_bank_card_checkbox);
	}

	public void setAccount(String account) {
		accountText.setText(account);
	}

	public void setBankName(String bankName) {
		bankNameText.setText(bankName);
	}

	public void setChecked(boolean checked) {
		// Only sets the box; this class registers no listener for the user toggling it.
		checkBox.setChecked(checked);
	}
}
