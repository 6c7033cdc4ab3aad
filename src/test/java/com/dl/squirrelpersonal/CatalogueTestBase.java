package com.dl.squirrelpersonal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/** Helpers for the catalogue, cart and pay screens: the home tab's cells, list rows, cart lines. */
public abstract class CatalogueTestBase extends OrderTestBase {

	/** Opens a function cell of the home tab (the session city Dalian) and follows it. */
	protected <A extends Activity> A fromHome(int cell, Class<A> type) {
		City city = new City();
		city.setName("大连市");
		city.setCode("210200");
		SessionManager.getInstance().setCity(city);
		MainActivity main = start(MainActivity.class, null).get();
		click(main, cell);
		return follow(main, type).get();
	}

	/** The rows of a list, its footer left out. */
	protected static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	/** A text of the list's row as the list would draw it. */
	protected static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** The user comes to rest at the end of the list. */
	protected static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		for (int i = 0; i < list.getChildCount(); i++) System.out.println("DBG child " + list.getChildAt(i).getHeight() + " " + list.getChildAt(i).getTop());
		System.out.println("DBG last=" + list.getLastVisiblePosition() + " count=" + list.getCount() + " children=" + list.getChildCount() + " h=" + list.getHeight() + " l=" + shadowOf(list).getOnScrollListener());
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	protected static void tap(AdapterView<?> view, int position) {
		view.performItemClick(null, position, position);
		idle();
	}

	protected static void show(Activity a, int id) {
		a.findViewById(id).setVisibility(View.VISIBLE);
	}

	/** The line of the user's cart on the server; null when it is not there. */
	protected ObjectNode cartLine(String productId) {
		for (JsonNode line : server.state.path("carts").path("10001")) {
			if (productId.equals(line.path("productId").asText())) {
				return (ObjectNode) line;
			}
		}
		return null;
	}

	/** The product of the catalogue on the server. */
	protected ObjectNode product(String productId) {
		for (JsonNode ware : server.list("wares")) {
			for (JsonNode entry : ware.path("priceEntryList")) {
				if (productId.equals(entry.path("product").path("productID").asText())) {
					return (ObjectNode) entry.path("product");
				}
			}
		}
		return null;
	}
}
