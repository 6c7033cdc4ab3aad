/*
 * Shared steps for catalogue tests, built on OrderTestBase. They reach a screen through the home
 * tab with a fixed city, count and read list rows as the user sees them, and scroll lists the way
 * a user does. They also look up cart lines and products in the server's JSON state.
 */
package com.dl.squirrelpersonal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;

/** Helpers for the catalogue, cart and pay screens: the home tab's cells, list rows, cart lines. */
public abstract class CatalogueTestBase extends OrderTestBase {

	/** Opens a function cell of the home tab (the session city Dalian) and follows it. */
	protected <A extends Activity> A fromHome(int cell, Class<A> type) throws InterruptedException {
		City city = new City();
		city.setName("大连市");
		city.setCode("210200");
		// The city goes into the session before MainActivity starts, so the home tab loads for
		// that city.
		SessionManager.getInstance().setCity(city);
		MainActivity main = start(MainActivity.class, null).get();
		awaitLoaded(); // the home tab has loaded
		click(main, cell);
		return follow(main, type).get();
	}

	/** The rows of a list, its footer left out. */
	protected static int rows(ListView list) {
		// getCount includes footer views such as the loading ProgressBar, so 20 rows with the
		// footer showing give 21 - 1 = 20.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** A text of the list's row as the list would draw it. */
	protected static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** The user scrolls to the end of the list and comes to rest there. */
	protected static void scrollToEnd(AbsListView list) {
		int moves = 0;
		do { // a long list comes to its end in a few moves
			list.scrollListBy(10000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		} while (list.getLastVisiblePosition() < list.getCount() - 1 && ++moves < 20);
		// The idle state is delivered straight to the list's own scroll listener, which is the
		// state ListViewUtils.bindListener reports.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	protected static void tap(AdapterView<?> view, int position) {
		// No child view is passed, and position also serves as the row id.
		view.performItemClick(null, position, position);
		idle();
	}

	/** The line of the user's cart on the server; null when it is not there. */
	protected ObjectNode cartLine(String productId) {
		// Carts are keyed by user id. A missing path yields an empty node, so a user with no cart
		// gives null.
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
