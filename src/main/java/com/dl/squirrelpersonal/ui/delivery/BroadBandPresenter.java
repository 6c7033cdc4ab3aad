/*
 * Inflates the broadband search screen and turns its clicks, item taps and end-of-drag scrolls
 * into keyed ListenerCallBackBean messages for a single listener. All output goes through send,
 * which builds a fresh bean for each event and drops it when no listener is set. The grid and the
 * card list are the full-height variants, so the enclosing ScrollView does all the scrolling. The
 * bottom check therefore only needs to watch that scroll view.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.ui.customerview.GridViewForListView;
import com.dl.squirrelpersonal.ui.customerview.ListViewForScrollView;

/**
 * Broadband search: location and community rows, an item grid, a search button and a card list
 * in one scroll view. Actions go out as ListenerCallBackBean keys: "select_location",
 * "select_location_community", "search_broad_band" (the view id), "grid_item", "list_item" (the
 * position) and "scroll_bottom" (the scroll view, when a drag ends at the bottom).
 */
public class BroadBandPresenter implements BaseView {

	View rootView = null;
	ScrollView scrollView;
	GridViewForListView itemGridView;
	ListViewForScrollView cardListView;
	ProgressBar footerProgress;
	ActionListener<ListenerCallBackBean> actionListener;
	/**
	 * Counts the moves seen since the last counted release, which tells a drag from a plain tap.
	 */
	int scrollMoveCount = 0;

	@Override
	public View getView() {
		return rootView;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_broadband, container, false);
		scrollView = (ScrollView) rootView.findViewById(R.id.broadband_scrollview);
		itemGridView = (GridViewForListView) rootView.findViewById(R.id.broadband_item_gridview);
		cardListView = (ListViewForScrollView) rootView.findViewById(R.id.broadband_card_listview);
		footerProgress = (ProgressBar) rootView.findViewById(R.id.broadband_footer_progress);

		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.broadband_location_layout) {
					send("select_location", v.getId());
				} else if (v.getId() == R.id.broadband_community_layout) {
					send("select_location_community", v.getId());
				} else {
					// Any other registered view ends up here. Only the search button is
					// registered, so its id goes out as a search.
					send("search_broad_band", v.getId());
				}
			}
		};
		rootView.findViewById(R.id.broadband_location_layout).setOnClickListener(click);
		rootView.findViewById(R.id.broadband_community_layout).setOnClickListener(click);
		rootView.findViewById(R.id.broadband_search_button).setOnClickListener(click);

		itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The content is the adapter position, boxed as an Integer.
				send("grid_item", position);
			}
		});
		cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				send("list_item", position);
			}
		});

		// A drag (at least one move) that ends with the bottom of the content in view.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					scrollMoveCount++;
				} else if (ev.getAction() == MotionEvent.ACTION_UP && scrollMoveCount > 0) {
					scrollMoveCount = 0;
					// The bottom is reached when the content height fits within the scroll offset
					// plus the visible height. With content 2000, view 800 and scrollY 1200, 2000
					// <= 2000, so the message is sent.
					if (scrollView.getChildAt(0).getMeasuredHeight() <= view.getScrollY() + view.getHeight()) {
						send("scroll_bottom", scrollView);
					}
				}
				// Returning false leaves the touch to the ScrollView, so it still scrolls
				// normally.
				return false;
			}
		});
	}

	private void send(String key, Object content) {
		if (actionListener != null) {
			ListenerCallBackBean bean = new ListenerCallBackBean();
			bean.setKey(key);
			bean.setContent(content);
			actionListener.onAction(bean);
		}
	}

	public void setActionListener(ActionListener<ListenerCallBackBean> actionListener) {
		this.actionListener = actionListener;
	}

	public void setItemListAdapter(BaseAdapter adapter) {
		itemGridView.setAdapter(adapter);
	}

	public void setMobileCardAdapter(BaseAdapter adapter) {
		cardListView.setAdapter(adapter);
	}

	/**
	 * Shows the loading footer under the list.
	 */
	public void onScrollToBottom() {
		// Only shows the footer; nothing here hides it again.
		footerProgress.setVisibility(View.VISIBLE);
	}
}
