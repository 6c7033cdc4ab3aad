/*
 * Hosts the main screen: a frame whose id callers fetch through getContainerId, a radio-group
 * toolbar of tabs, and a title bar with left and right buttons and a title. Tab changes and taps
 * on both title-bar buttons feed one ActionListener<Integer> as view ids. checkTab selects a tab
 * and notifies the listener. checkTabSilently selects a tab without notifying, by detaching the
 * shared checkedListener while it checks.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.Logger;

public class MainView implements BaseView {
	private static final String TAG = MainView.class.getSimpleName();
	View rootView = null;
	FrameLayout container;
	RadioGroup toolbar;
	Button leftButton;
	ImageButton rightButton;
	TextView titleText;
	ActionListener<Integer> listener;
	/**
	 * Kept in a field so that checkTabSilently can detach and reattach the same instance. The
	 * switch only logs ids outside the four known tabs.
	 */
	RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (listener != null) {
				listener.onAction(checkedId);
			}
			switch (checkedId) {
			case R.id.home_radio:
				break;
			case R.id.shopping_trolley_radio:
				break;
			case R.id.order_radio:
				break;
			case R.id.mine_radio:
				break;
			default:
				Logger.log(TAG, "Unknown radio group id...");
				break;
			}
		}
	};

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * @param id
	 *            设置选中状态
	 */
	public void checkTab(int id) {
		// Returns without change when id is not in the layout; an id that belongs to a view other
		// than a RadioButton throws ClassCastException.
		RadioButton rb = (RadioButton) rootView.findViewById(id);
		if (rb != null) {
			rb.setChecked(true);
		}
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_main, container, false);
		this.container = (FrameLayout) rootView.findViewById(R.id.main_container);
		toolbar = (RadioGroup) rootView.findViewById(R.id.main_toolbar_radiogroup);
		toolbar.setOnCheckedChangeListener(checkedListener);
		leftButton = (Button) rootView.findViewById(R.id.base_left_button);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAction(v.getId());
				}
			}
		});
		rightButton = (ImageButton) rootView.findViewById(R.id.base_right_button);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAction(v.getId());
				}
			}
		});
		titleText = (TextView) rootView.findViewById(R.id.base_title_textview);
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.titleText.setText(title);
	}

	/**
	 * @return the container
	 */
	public int getContainerId() {
		// Returns the id read from the inflated main_container frame.
		return container.getId();
	}

	/**
	 * 
	 * @param id
	 *            设置选中状态,不触发选中事件
	 */
	public void checkTabSilently(int id) {
		RadioButton rb = (RadioButton) rootView.findViewById(id);
		if (rb != null) {
			// Detaching first stops RadioGroup from calling onCheckedChanged, so the listener gets
			// no id; reattaching restores normal tab reporting.
			toolbar.setOnCheckedChangeListener(null);
			rb.setChecked(true);
			toolbar.setOnCheckedChangeListener(checkedListener);
		}
	}

	public void setLeftButtonText(String text) {
		this.leftButton.setText(text);
	}
}
