/*
 * Wires a click listener into its presenter; only a click on the bank choose layout has an effect,
 * posting TextResult("choose") on the default EventBus.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.BankPaymentPresenter;
import com.dl.squirrelpersonal.ui.result.OrderResults;

public class BankPaymentFragment extends BasePresenterFragment<BankPaymentPresenter> {

	public static BankPaymentFragment newInstance() {

		return new BankPaymentFragment();
	}

	@Override protected Class<BankPaymentPresenter> getPresenterClass() {

		return BankPaymentPresenter.class;
	}

	@Override protected void onBindVu() {

		// Runs once per presenter, so the listener stays attached when the view is rebuilt from
		// the back stack.
		presenter.setActionListener(viewListener);
	}

	ActionListener<Integer> viewListener = new ActionListener<Integer>() {

		@Override public void onAction(Integer viewId) {

			if (viewId == R.id.bank_payment_unload_image) {
			} else if (viewId == R.id.bank_choose_layout) {
				eventBus.post(new OrderResults.TextResult("choose"));
			}
		}
	};
}
