/*
 * Base for ViewPager adapters whose pages are plain views. Each page is built by the subclass in
 * createView, added to the container, used as the page key, and removed when the pager destroys
 * it.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.ui.delivery.BaseView;

public abstract class PagerViewAdapter<V extends BaseView> extends
		PagerAdapter {
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
		// pages are rebuilt.
		return POSITION_NONE;
	}

	protected abstract View createView(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
