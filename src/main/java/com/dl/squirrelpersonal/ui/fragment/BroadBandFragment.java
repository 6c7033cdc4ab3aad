/*
 * Drives a broadband screen with a grid of items and a list of mobile cards, each shown by an
 * adapter built over the fragment's own list. The presenter reports user events as
 * ListenerCallBackBean keyed by string, and onCallbackEvent dispatches them. A grid tap selects an
 * item, a search clears the cards and hides the keyboard, a card tap opens NumberInfoActivity, and
 * a bottom-scroll request scrolls only when cards exist.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.widget.ScrollView;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.bean.MobileCardInfo;
import com.dl.squirrelpersonal.ui.NumberInfoActivity;
import com.dl.squirrelpersonal.ui.adapter.ItemListAdapter;
import com.dl.squirrelpersonal.ui.adapter.MobileCardAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.BroadBandPresenter;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BroadBandFragment extends BasePresenterFragment<BroadBandPresenter> {

	private List<ItemListAndGridBean> gridItems = new ArrayList<ItemListAndGridBean>();
	private List<MobileCardInfo> mobileCards = new ArrayList<MobileCardInfo>();

	/**
	 * 记录第一次滚动到底部
	 */
	private boolean scrolledToBottom;
	/**
	 * Id of the grid item last selected, read from the item as a Long.
	 */
	private long selectedItemId;
	/**
	 * Read once at bind and again on every resume.
	 */
	private String userId;

	private MobileCardAdapter cardAdapter;
	private ItemListAdapter gridAdapter;
	/**
	 * Raised only alongside scrolledToBottom, so it goes from 0 to 1 once and stays there.
	 */
	private int scrollCount;

	public static BroadBandFragment newInstance() {

		return new BroadBandFragment();
	}

	@Override protected Class<BroadBandPresenter> getPresenterClass() {

		return BroadBandPresenter.class;
	}

	@Override protected void afterResume() {

		userId = SessionManager.getInstance().getEncodedUserId();
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is a custom value, not Activity.RESULT_OK, which is -1.
		if (data != null && requestCode == 1 && resultCode == 1) {
			final AddressInfo addressInfoInput = data.getParcelableExtra("addressInfo");
		}
	}

	@Override public void onBindVu() {
		userId = SessionManager.getInstance().getEncodedUserId();

		presenter.setActionListener(viewListener);

		// gridItems backs ItemListAdapter and mobileCards backs MobileCardAdapter.
		gridAdapter = new ItemListAdapter(gridItems);
		presenter.setItemListAdapter(gridAdapter);

		/**
		 * 设置list
		 */
		cardAdapter = new MobileCardAdapter(mobileCards);
		presenter.setMobileCardAdapter(cardAdapter);
	}

	ActionListener<ListenerCallBackBean> viewListener = new ActionListener<ListenerCallBackBean>() {

		@Override public void onAction(ListenerCallBackBean event) {

			// Null events are dropped before any key is read.
			if (event != null) {
				onCallbackEvent(event);
			}
		}
	};

	private void selectGridItem(int position) {

		// position indexes gridItems, the list behind gridAdapter.
		gridAdapter.setSelectedPosition(position);
		gridAdapter.notifyDataSetChanged();
		// Example: position 2 highlights the third cell and stores the id of gridItems.get(2); a
		// non-Long id throws ClassCastException.
		selectedItemId = (Long) gridItems.get(position).getId();
	}

	private void scrollToBottom(final ScrollView scrollView) {
		presenter.onScrollToBottom();
		// Posting runs fullScroll on a later turn of the current thread's looper, after this
		// handler returns.
		new Handler().post(new Runnable() {
			@Override public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});

		if (!scrolledToBottom) {
			scrolledToBottom = true;
			scrollCount++;
		}
	}

	private void onCallbackEvent(ListenerCallBackBean event) {

		if ("select_location".equals(event.getKey()) || "select_location_community".equals(event.getKey())) {
			// 选择位置的事件在此不处理
		} else if ("grid_item".equals(event.getKey())) {
			selectGridItem((Integer) event.getContent());
		} else if ("search_broad_band".equals(event.getKey())) {
			resetSearch();
		} else if ("list_item".equals(event.getKey())) {
			int position = (Integer) event.getContent();
			Intent mobileCardIntent = new Intent(getActivity(), NumberInfoActivity.class);
			// position indexes mobileCards, the list behind cardAdapter.
			mobileCardIntent.putExtra("mobile_card_item", mobileCards.get(position));
			startActivity(mobileCardIntent);
		} else if ("scroll_bottom".equals(event.getKey())) {
			ScrollView scrollView = (ScrollView) event.getContent();
			// With no cards the request is ignored and scrolledToBottom stays unchanged.
			if (!mobileCards.isEmpty()) {
				scrollToBottom(scrollView);
			 }
		}
	}

	/**
	 * 清空card_list并隐藏软键盘
	 */
	private void resetSearch() {
		mobileCards.clear();
		cardAdapter.notifyDataSetChanged();
		CommonUtils.hideSoftInput (presenter.getView());
	}
}
