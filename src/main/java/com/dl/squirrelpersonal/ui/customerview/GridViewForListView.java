/*
 * A GridView that always measures to the height of all its cells and ignores the height its parent
 * offers.
 */
package com.dl.squirrelpersonal.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside a list row: it measures to the full height of all its cells, so it never
 * scrolls by itself.
 */
public class GridViewForListView extends GridView {

	public GridViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST, the
		// grid takes its whole content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
