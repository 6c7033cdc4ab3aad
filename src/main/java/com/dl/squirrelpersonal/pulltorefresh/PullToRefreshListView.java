/*
 * Fits the pull frame to a ListView. It reports top and end from the list's first and last visible
 * children, and turns a scroll that stops at the end into a load. setListView must be called
 * before init, because createRefreshableView installs its scroll listener on the list already set
 * and returns that list.
 */
package com.dl.squirrelpersonal.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * The pull frame around a ListView of the layout, given by setListView. It adds no rows to the
 * list, so click positions stay list indexes.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView listView) {
		this.refreshableView = listView;
	}

	@Override
	public ListView createRefreshableView(Context context, AttributeSet attrs) {
		// setOnScrollListener replaces any scroll listener set on the list before.
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
					onScrolledToEnd();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		return refreshableView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		Adapter adapter = refreshableView.getAdapter();
		// An empty or missing adapter counts as ready in both directions, so an empty list can
		// still be pulled.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = refreshableView.getChildAt(0);
		// Ready only when the first row is fully shown: position 0 with its top at or below the
		// top padding.
		return refreshableView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= refreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		Adapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = refreshableView.getLastVisiblePosition();
		// ListView keeps only the visible rows as children, so the child index is the position
		// minus the first visible position; with rows 10 to 17 visible, row 17 is child 7.
		View lastChild = refreshableView.getChildAt(last - refreshableView.getFirstVisiblePosition());
		// Ready when the last visible row is the adapter's last and its bottom lies within height
		// minus bottom padding; for 5 rows, the last visible position must be 4.
		return last >= adapter.getCount() - 1 && lastChild != null
				&& lastChild.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
	}
}
