/*
 * Inflates the base activity layout and forwards clicks on its left button to the listener as the
 * button's view id. createView must run before setTitle, which writes to the title view that
 * createView looks up.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * The common screen: a title bar (back button, title) over a container that the activity fills
 * with fragments. The back button reports its view id to the listener.
 */
public class ActivityPresenter implements BaseView {

	private View rootView;
	private TextView titleText;
	private ActionListener<Integer> actionListener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_base, container, false);
		titleText = (TextView) rootView.findViewById(R.id.base_title_textview);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it can be set before or after createView;
				// with none set, the click is dropped.
				if (actionListener != null) {
					actionListener.onAction(v.getId());
				}
			}
		};
		rootView.findViewById(R.id.base_left_button).setOnClickListener(click);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public int getContainerId() {
		// A constant from the layout, valid even before createView.
		return R.id.base_container;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setActionListener(ActionListener<Integer> actionListener) {
		this.actionListener = actionListener;
	}
}
