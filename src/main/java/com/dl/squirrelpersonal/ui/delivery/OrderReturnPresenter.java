/*
 * Inflates fragment_order_return_goods. The submit click carries only the button id, and the
 * caller then reads the count and the reason through the getters.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dl.squirrelpersonal.R;

/**
 * 申请退货：数量与原因；提交按钮把它的 id 报给监听器
 */
public class OrderReturnPresenter implements BaseView {
	View rootView = null;
	EditText countEdit;
	EditText reasonEdit;
	ActionListener<Integer> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_order_return_goods, container, false);
		countEdit = (EditText) rootView.findViewById(R.id.return_goods_count_edit);
		reasonEdit = (EditText) rootView.findViewById(R.id.return_goods_reason_edit);
		rootView.findViewById(R.id.return_goods_submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, the submit press does nothing.
				if (listener != null) {
					listener.onAction(v.getId());
				}
			}
		});
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void setActionListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}

	public String getReturnCount() {
		// Trimmed text, so " 2 " becomes "2" and blank input becomes an empty string; parsing it
		// as a number is left to the caller.
		return countEdit.getText().toString().trim();
	}

	public String getReturnReason() {
		return reasonEdit.getText().toString().trim();
	}
}
