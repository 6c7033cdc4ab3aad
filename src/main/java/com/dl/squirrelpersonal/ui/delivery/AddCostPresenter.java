/*
 * Inflates the add-cost layout and sends the ids of its other, cash and processing views to a
 * single listener, which tells them apart by id. createView must run before setAdapter, which sets
 * the adapter on the list found there.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;

/**
 * Add cost: the list of past top-ups and the "other" and "cash" buttons; the buttons and the
 * processing radio report their view ids.
 */
public class AddCostPresenter implements BaseView {

	View rootView = null;
	ListView costListView;
	ActionListener<Integer> actionListener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_add_cost, container, false);
		costListView = (ListView) rootView.findViewById(R.id.add_cost_listview);

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read when clicked, so the listener may be set at any time; without one, clicks
				// do nothing.
				if (actionListener != null) {
					actionListener.onAction(v.getId());
				}
			}
		};
		rootView.findViewById(R.id.add_cost_other_button).setOnClickListener(click);
		rootView.findViewById(R.id.add_cost_cash_button).setOnClickListener(click);
		rootView.findViewById(R.id.processing_radio).setOnClickListener(click);
	}

	public void setAdapter(BaseAdapter adapter) {
		costListView.setAdapter(adapter);
	}

	public void setActionListener(ActionListener<Integer> actionListener) {
		this.actionListener = actionListener;
	}
}
