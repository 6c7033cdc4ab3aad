/*
 * A horizontal LinearLayout row whose first child spans the row and whose other children are laid
 * out past its right edge; raising scrollX reveals them. Touch handling is split in two.
 * onInterceptTouchEvent records the down point and takes over the gesture once it turns
 * horizontal. onTouchEvent follows the finger, clamped to the buttons' total width, then on
 * release snaps the row open or closed and reports the status, or turns a plain tap into the
 * enclosing list's item click.
 */
package com.dl.squirrelpersonal.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * A list row that slides left to show the buttons behind it. The first child is the row's
 * content and fills the width; the other children sit to its right until the row slides.
 */
public class SlideItemView extends LinearLayout {

	/** Status reported to the listener: closed, started sliding, open. */
	public static final int STATUS_CLOSED = 0;
	public static final int STATUS_SLIDING = 1;
	public static final int STATUS_OPEN = 2;

	public interface SlideListener {
		void onSlide(View view, int status);
	}

	private SlideListener slideListener;
	private final int touchSlop;
	private float downX, downY;
	private int downScrollX;
	private boolean dragging;

	public SlideItemView(Context context) {
		this(context, null);
	}

	public SlideItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// The distance in pixels a finger must travel before its movement counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSlideListener(SlideListener listener) {
		slideListener = listener;
	}

	/** Slides the row back to its content. */
	public void close() {
		// Jumps without animation and does not tell the slide listener.
		scrollTo(0, 0);
	}

	/** The width of the buttons behind the content. */
	private int menuWidth() {
		int width = 0;
		// Starts at 1 to skip the content child. It sums the widths measured in onMeasure, so it
		// is 0 before the first measure.
		for (int i = 1; i < getChildCount(); i++) {
			width += getChildAt(i).getMeasuredWidth();
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The content is forced to the row width; the buttons take their natural width, and
			// every child takes the row's height.
			int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are placed side by side from x = 0, so the buttons begin at the row's right
			// edge, out of sight until scrollX grows.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Remembers the offset at touch-down so that a drag on an open row continues from its
			// open position.
			downScrollX = getScrollX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// Only a move past the slop that is more horizontal than vertical is taken from the
			// children; vertical moves stay with them and with the list.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				startDrag();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void startDrag() {
		dragging = true;
		// Stops the list from intercepting the rest of the gesture as a vertical scroll.
		getParent().requestDisallowInterceptTouchEvent(true);
		if (slideListener != null) {
			slideListener.onSlide(this, STATUS_SLIDING);
		}
	}

	/**
	 * A tap that did not slide: the row takes the touch to be able to slide, so it hands the tap
	 * on as the list's item click (or this view's own click listener).
	 */
	private void clickRow() {
		View row = this;
		ViewParent parent = getParent();
		// Climbs to the direct child of the first AdapterView above, since the list knows
		// positions only for its own children.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming the down keeps the move and up events coming here when no child took the
			// touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Unlike onInterceptTouchEvent, this checks only the horizontal distance.
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				startDrag();
			}
			if (dragging) {
				// A finger moving left raises scrollX. With a 200 px menu and a closed row, a 150
				// px move to the left gives 0 - (-150) = 150, which stays within 0..200.
				int x = downScrollX - (int) (ev.getX() - downX);
				scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// More than half open stays open; otherwise it slides back.
				boolean open = getScrollX() > menuWidth() / 2;
				scrollTo(open ? menuWidth() : 0, 0);
				dragging = false;
				if (slideListener != null) {
					slideListener.onSlide(this, open ? STATUS_OPEN : STATUS_CLOSED);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				// A cancel without a drag does nothing; only an up counts as a tap.
				clickRow();
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
