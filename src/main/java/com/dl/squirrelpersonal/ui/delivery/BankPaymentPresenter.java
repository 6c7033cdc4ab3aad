/*
 * Inflates the bank payment layout and forwards clicks on the card chooser row and the upload
 * image to a single listener as view ids.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.R;

/**
 * Bank payment: the bank card row and the upload image; both report their view ids.
 */
public class BankPaymentPresenter implements BaseView {

	View rootView = null;
	ActionListener<Integer> actionListener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_bank_payment, container, false);

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looked up at click time, so the listener may be set before or after createView;
				// without one, clicks are ignored.
				if (actionListener != null) {
					actionListener.onAction(v.getId());
				}
			}
		};
		rootView.findViewById(R.id.bank_choose_layout).setOnClickListener(click);
		rootView.findViewById(R.id.bank_payment_unload_image).setOnClickListener(click);
	}

	public void setActionListener(ActionListener<Integer> actionListener) {
		this.actionListener = actionListener;
	}
}
