/*
 * Watches the touches passed to its child and uses the vertical distance between finger down and
 * finger up to decide whether a pull down or a pull up happened. A pull down goes straight to the
 * listener. A pull up, or a scroll that a subclass reports through onScrolledToEnd, goes through
 * startLoading, which shows the footer and sets loading until onPullUpRefreshComplete clears it.
 * Subclasses report through isReadyForPullDown and isReadyForPullUp whether the scrolling view is
 * at its top or its end.
 */
package com.dl.squirrelpersonal.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * A frame around a scrolling view (the layout puts it inside): pulling down at its top asks for a
 * refresh, pulling up at its end (or, with scroll loading, scrolling to its end) asks for more.
 * A load runs until onPullUpRefreshComplete; nothing more is asked once setHasMoreData(false).
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** Told of each pull. */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T refreshableView;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private boolean hasMoreData = true;
	/**
	 * Set by startLoading and cleared only by onPullUpRefreshComplete, so a second pull up during
	 * a load asks for nothing.
	 */
	private boolean loading = false;
	/**
	 * Y of the last ACTION_DOWN, kept to measure the pull on ACTION_UP.
	 */
	private float downY;
	/**
	 * Smallest finger travel, in pixels, that counts as a pull; shorter moves are treated as taps.
	 */
	private final int touchSlop;
	private final TextView footerView;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		footerView = new TextView(context);
		footerView.setText(R.string.pull_to_refresh_loading);
		footerView.setGravity(Gravity.CENTER);
		footerView.setBackgroundColor(0xCCEEEEEE);
		footerView.setPadding(0, 16, 0, 16);
		footerView.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after the inflated child, so it draws over it, pinned to the bottom.
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/** Hooks the view that scrolls to this frame. */
	public abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public void init(Context context, AttributeSet attrs) {
		// Until init runs, refreshableView may be null, and dispatchTouchEvent then ignores
		// finger-up.
		refreshableView = createRefreshableView(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		this.pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		this.pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		this.scrollLoadEnabled = enabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	/** Ends the load that a pull up started. */
	public void onPullUpRefreshComplete() {
		loading = false;
		footerView.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The child sees every event first; the pull check only reads the event and never consumes
		// it, so scrolling and clicks behave as usual.
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && refreshableView != null) {
			// Example: with touchSlop 24 and a down at y=100, an up at y=140 gives dy=40, a pull
			// down if the view is at its top; an up at y=60 gives -dy=40, a pull up. A pull down
			// is not held back by loading or hasMoreData.
			float dy = ev.getY() - downY;
			if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
				if (refreshListener != null) {
					refreshListener.onPullDownToRefresh(this);
				}
			} else if (-dy > touchSlop && pullLoadEnabled) {
				startLoading();
			}
		}
		return handled;
	}

	/** The scrolling view came to rest at its end. */
	protected void onScrolledToEnd() {
		if (scrollLoadEnabled) {
			startLoading();
		}
	}

	private void startLoading() {
		// All three conditions must hold: no load running, more data, and the view at its end;
		// otherwise nothing is shown or asked.
		if (!loading && hasMoreData && isReadyForPullUp()) {
			loading = true;
			footerView.setVisibility(View.VISIBLE);
			if (refreshListener != null) {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}
}
