/*
 * Inflates a layout that holds only a container view and hands out that container's id, so the
 * caller can place the list screens inside it.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.R;

/**
 * A bare container for the phone, part and same-city lists, which draw their own title bar.
 */
public class PhonePresenter implements BaseView {

	private View rootView;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.activity_buy_phone, container, false);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public int getContainerId() {
		return R.id.buy_phone_container;
	}
}
