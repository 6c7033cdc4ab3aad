/*
 * Inflates the bank card list screen and puts the given adapter on its list. createView must run
 * before setAdapter, which uses the list found there.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;

/**
 * The user's bank cards.
 */
public class BankCardsListPresenter implements BaseView {

	View rootView = null;
	ListView cardListView;
	ActionListener<Integer> actionListener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_bank_cards_list, container, false);
		cardListView = (ListView) rootView.findViewById(R.id.bank_cards_listview);
	}

	public void setAdapter(BaseAdapter adapter) {
		cardListView.setAdapter(adapter);
	}

	public void setActionListener(ActionListener<Integer> actionListener) {
		this.actionListener = actionListener;
	}
}
