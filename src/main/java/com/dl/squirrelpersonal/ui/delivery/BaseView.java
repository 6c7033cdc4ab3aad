/*
 * The implementations shown inflate their layout in createView without attaching it to the
 * container, and getView returns null until then.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that inflates its own layout; screens, rows and pages hold one each.
 */
public interface BaseView {

	void createView(LayoutInflater inflater, ViewGroup container);

	View getView();
}
