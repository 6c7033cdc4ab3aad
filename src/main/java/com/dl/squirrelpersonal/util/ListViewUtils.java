/*
 * Wraps list scroll reporting and a single shared loading footer. The footer and the list that
 * holds it are static, so calling setup on a second list first removes the footer from the first.
 * restore takes the footer off.
 */
package com.dl.squirrelpersonal.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;

/**
 * List helpers: scroll reports ("list_scroll" with the list, each time a scroll comes to rest) and
 * one loading footer, shown under the list that is loading its next page.
 */
public class ListViewUtils {

	private static ListView loadingList;
	private static View loadingFooter;

	public static void bindListener(ListView listView, final ActionListener<ListenerCallBackBean> listener) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state is reported, so one fling gives one report however many
				// scroll steps it had. A null listener leaves scrolling unreported.
				if (scrollState == SCROLL_STATE_IDLE && listener != null) {
					ListenerCallBackBean item = new ListenerCallBackBean();
					item.setKey("list_scroll");
					item.setContent(view);
					listener.onAction(item);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Shows the loading footer under the list (moving it from the list that had it).
	 */
	public static void setup(ListView listView) {
		restore();
		loadingFooter = new ProgressBar(listView.getContext());
		// The footer is added with no data and is not selectable, but it still counts in the
		// list's getCount.
		listView.addFooterView(loadingFooter, null, false);
		loadingList = listView;
	}

	/**
	 * Takes the loading footer away again.
	 */
	public static void restore() {
		if (loadingList != null) {
			loadingList.removeFooterView(loadingFooter);
			loadingList = null;
		}
	}
}
