/*
 * Inflates the ware screen and reports its clicks, item taps and list-end scrolls to a single
 * listener as keyed ListenerCallBackBean messages built in send. The same layout serves three page
 * types, and setPageType picks the title and whether the price tab or the category tab shows. Only
 * one of the ware list, brand grid and category grid is visible at a time, switched through show.
 * The ware list and the brand grid each have a load-more footer that the owner turns on and off
 * with the start and finish methods.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.listener.ScrollEndListener;
import com.dl.squirrelpersonal.ui.adapter.CategoryAdapter;
import com.dl.squirrelpersonal.ui.adapter.WareAdapter;
import com.dl.squirrelpersonal.util.SBDConstants;

/**
 * The ware list of phones, parts or same-city wares, with its tabs (all, promotion, price, brand,
 * category), a search bar and the brand and category grids. Every action goes to the listener
 * as a keyed ListenerCallBackBean.
 */
public class BuyPhonePresenter implements BaseView {

	private View rootView;
	private TextView titleText;
	private View searchBar;
	private EditText searchEdit;
	private TextView priceTab;
	private ListView wareList;
	private View wareFooter;
	private GridView brandGrid;
	private View brandFooter;
	private GridView categoryGrid;
	private ActionListener<ListenerCallBackBean> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_buy_phone, container, false);
		titleText = (TextView) rootView.findViewById(R.id.buy_phone_title);
		searchBar = rootView.findViewById(R.id.buy_phone_search_bar);
		searchEdit = (EditText) rootView.findViewById(R.id.buy_phone_search_edit);
		priceTab = (TextView) rootView.findViewById(R.id.filter_price);
		wareList = (ListView) rootView.findViewById(R.id.buy_phone_listview);
		brandGrid = (GridView) rootView.findViewById(R.id.buy_phone_brand_grid);
		brandFooter = rootView.findViewById(R.id.buy_phone_brand_loading);
		categoryGrid = (GridView) rootView.findViewById(R.id.buy_phone_category_grid);
		// Inflated against the list for its layout params but not attached; it stays hidden until
		// startWareLoadMore.
		wareFooter = inflater.inflate(R.layout.view_load_more, wareList, false);
		wareFooter.setVisibility(View.GONE);
		// Added before any adapter is set, as older ListView versions require, so setWareAdapter
		// must follow createView. The false keeps the footer from being selectable, so tapping it
		// sends no list_item.
		wareList.addFooterView(wareFooter, null, false);

		rootView.findViewById(R.id.buy_phone_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the search bar is handled here alone and sends nothing; hideSearch
				// closes it again.
				searchBar.setVisibility(View.VISIBLE);
			}
		});
		bindClick(R.id.buy_phone_back_button, "left_button");
		bindClick(R.id.buy_phone_search_ok, "search");
		bindClick(R.id.buy_phone_search_cancel, "cancel_search");
		// All and promotion share one key, so the listener must tell them apart by the view id
		// sent as content.
		bindClick(R.id.filter_all, "phone_group");
		bindClick(R.id.filter_promotion, "phone_group");
		bindClick(R.id.filter_price, "price_sort");
		bindClick(R.id.filter_brand, "phone_brand");
		bindClick(R.id.filter_category, "phone_category");
		bindItemClick(wareList, "list_item");
		bindItemClick(brandGrid, "grid_brand_item");
		bindItemClick(categoryGrid, "grid_category_item");
		wareList.setOnScrollListener(new ScrollEndListener(new ScrollEndListener.ScrollEndCallback() {
			@Override
			public void onScrollEnd() {
				// Sends the list view itself as content, not a position.
				send("list_scroll", wareList);
			}
		}));
		brandGrid.setOnScrollListener(new ScrollEndListener(new ScrollEndListener.ScrollEndCallback() {
			@Override
			public void onScrollEnd() {
				send("grid_bottom", brandGrid);
			}
		}));
	}

	@Override
	public View getView() {
		return rootView;
	}

	/** The tabs send the clicked view's id. */
	private void bindClick(int id, final String key) {
		rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(key, v.getId());
			}
		});
	}

	/** Rows and cells send their position. */
	private void bindItemClick(AdapterView<?> view, final String key) {
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				send(key, position);
			}
		});
	}

	private void send(String key, Object content) {
		if (listener != null) {
			// A new bean for each event; with no listener set, the event is dropped.
			ListenerCallBackBean bean = new ListenerCallBackBean();
			bean.setKey(key);
			bean.setContent(content);
			listener.onAction(bean);
		}
	}

	public void setActionListener(ActionListener<ListenerCallBackBean> listener) {
		this.listener = listener;
	}

	/** Phones and parts sort by price; same-city wares have categories instead. */
	public void setPageType(SBDConstants.MainPageType pageType) {
		boolean sameCity = pageType == SBDConstants.MainPageType.kSameCity;
		// Same city hides the price tab and shows the category tab; any other type does the
		// reverse.
		priceTab.setVisibility(sameCity ? View.GONE : View.VISIBLE);
		rootView.findViewById(R.id.filter_category).setVisibility(sameCity ? View.VISIBLE : View.GONE);
		if (sameCity) {
			titleText.setText(R.string.same_city_title);
		} else if (pageType == SBDConstants.MainPageType.kPart) {
			titleText.setText(R.string.buy_part_title);
		} else {
			// Any type other than same city and parts falls back to the phone title.
			titleText.setText(R.string.buy_phone_title);
		}
	}

	public void setWareAdapter(WareAdapter adapter) {
		wareList.setAdapter(adapter);
	}

	public void setBrandAdapter(BaseAdapter adapter) {
		brandGrid.setAdapter(adapter);
	}

	public void setCategoryAdapter(CategoryAdapter adapter) {
		categoryGrid.setAdapter(adapter);
	}

	public void setColumnCount(int count) {
		// Affects only the brand grid; categories use setCategoryColumns.
		brandGrid.setNumColumns(count);
	}

	public void setCategoryColumns(int count) {
		categoryGrid.setNumColumns(count);
	}

	public void showWareList() {
		show(wareList);
	}

	public void showBrandGrid() {
		show(brandGrid);
	}

	public void showCategoryGrid() {
		show(categoryGrid);
	}

	private void show(View content) {
		// Exactly one of the three stays visible. Because the comparison is by identity, passing
		// any other view hides all three.
		wareList.setVisibility(content == wareList ? View.VISIBLE : View.GONE);
		brandGrid.setVisibility(content == brandGrid ? View.VISIBLE : View.GONE);
		categoryGrid.setVisibility(content == categoryGrid ? View.VISIBLE : View.GONE);
		// The brand loading footer is hidden on every switch, and it stays off until
		// startBrandLoadMore is called again.
		brandFooter.setVisibility(View.GONE);
	}

	/** The icon at the right of the price tab: none, up or down. */
	public void setPriceSortIcon(int resId) {
		// A resId of 0 leaves no icon.
		priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	/** Hides the search bar and empties it. */
	public void hideSearch() {
		// The text is cleared before the bar is hidden, so the next opening starts empty.
		searchEdit.setText("");
		searchBar.setVisibility(View.GONE);
	}

	public View getSearchInput() {
		return searchEdit;
	}

	public String getSearchKeyword() {
		// Trimmed; a keyword of only spaces comes back empty.
		return searchEdit.getText().toString().trim();
	}

	public void startWareLoadMore() {
		wareFooter.setVisibility(View.VISIBLE);
	}

	public void finishWareLoadMore() {
		wareFooter.setVisibility(View.GONE);
	}

	public void startBrandLoadMore() {
		brandFooter.setVisibility(View.VISIBLE);
	}

	public void finishBrandLoadMore() {
		brandFooter.setVisibility(View.GONE);
	}
}
