/*
 * Hands a BankCardAdapter and a click listener to its presenter once, when the view is first
 * built; the listener tests two view ids and posts nothing for either.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.adapter.BankCardAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.BankCardsListPresenter;

public class BankCardsListFragment extends BasePresenterFragment<BankCardsListPresenter> {

	private BankCardAdapter adapter;

	public static BankCardsListFragment newInstance() {

		return new BankCardsListFragment();
	}

	@Override protected Class<BankCardsListPresenter> getPresenterClass() {

		return BankCardsListPresenter.class;
	}

	@Override protected void onBindVu() {

		adapter = new BankCardAdapter();

		presenter.setAdapter(adapter);
		presenter.setActionListener(viewListener);
	}

	/**
	 * Initialised when the fragment is constructed, so it is non-null by the time onBindVu passes
	 * it on.
	 */
	ActionListener<Integer> viewListener = new ActionListener<Integer>() {

		@Override public void onAction(Integer viewId) {

			if (viewId == R.id.bank_payment_unload_image) {
			} else if (viewId == R.id.bank_choose_layout) {
			}
		}
	};
}
