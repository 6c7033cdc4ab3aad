/*
 * Draws one outlined dot per page of the attached ViewPager and fills the dot of the selected
 * page. Nothing shows until setViewPager is called. onDraw reads the page count from the pager's
 * adapter on every draw. onPageSelected stores the new page and redraws, and a layout change of
 * the pager also triggers a redraw, so a new page count appears.
 */
package com.dl.squirrelpersonal.ui.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current one filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private int currentPage;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dots are 4 dp in radius. At density 2 that is 8 px, with a stroke of 8 / 3 ≈ 2.7 px.
		radius = 4 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 3);
		strokePaint.setColor(Color.DKGRAY);
	}

	/**
	 * Follows the pager's pages; redraws when the pager lays out anew (its pages changed).
	 */
	public void setViewPager(ViewPager view) {
		viewPager = view;
		currentPage = view.getCurrentItem();
		// setOnPageChangeListener holds a single listener, so this replaces any listener the pager
		// had; the argument must not be null, since getCurrentItem is called on it above.
		viewPager.setOnPageChangeListener(this);
		viewPager.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				invalidate();
			}
		});
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float step = radius * 3;
		// Centres the row. With width 200, count 3 and step 24, left is (200 - 48) / 2 = 76, so
		// the dots sit at 76, 100 and 124.
		float left = (getWidth() - step * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float x = left + i * step;
			if (i == currentPage) {
				// The white fill is drawn first so the grey ring drawn next stays on top of it.
				canvas.drawCircle(x, y, radius, fillPaint);
			}
			canvas.drawCircle(x, y, radius, strokePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
