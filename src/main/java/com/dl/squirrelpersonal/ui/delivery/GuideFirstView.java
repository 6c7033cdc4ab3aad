/*
 * Inflates the first guide page without attaching it to container. getView returns null until
 * createView runs, and no children or listeners are bound.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.R;

public class GuideFirstView implements BaseView {

	View rootView = null;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_guide_first, container, false);
	}

}
