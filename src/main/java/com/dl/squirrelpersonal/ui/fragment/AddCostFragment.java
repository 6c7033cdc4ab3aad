/*
 * Builds the add-cost screen: on first view creation it gives the presenter a ColorSampleAdapter
 * and a click listener. The listener turns the other and cash buttons into TextResult events
 * posted on the shared EventBus, and does nothing for the processing radio.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.adapter.ColorSampleAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.AddCostPresenter;
import com.dl.squirrelpersonal.ui.result.OrderResults;

public class AddCostFragment extends BasePresenterFragment<AddCostPresenter> {

	private ColorSampleAdapter adapter;

	public static AddCostFragment newInstance() {

		return new AddCostFragment();
	}

	@Override protected Class<AddCostPresenter> getPresenterClass() {

		return AddCostPresenter.class;
	}

	@Override protected void onBindVu() {

		// getActivity() is non-null here because onBindVu runs from onCreateView, while the
		// fragment is attached.
		adapter = new ColorSampleAdapter(getActivity());

		presenter.setAdapter(adapter);
		presenter.setActionListener(viewListener);
	}

	ActionListener<Integer> viewListener = new ActionListener<Integer>() {

		@Override public void onAction(Integer viewId) {

			if (viewId == R.id.add_cost_other_button) {
				eventBus.post(new OrderResults.TextResult("other"));
			}
			else if (viewId == R.id.add_cost_cash_button) {
				eventBus.post(new OrderResults.TextResult("cash"));

			}
			else if (viewId == R.id.processing_radio) {
			}
		}
	};
}
