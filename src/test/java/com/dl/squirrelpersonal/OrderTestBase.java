/*
 * Shared helpers for the order tests: opening the orders tab logged in, building and clicking list
 * rows, pressing OK on confirm dialogs, reading order statuses from the test server, and copying
 * intents through a parcel. Each click helper runs pending main-looper work afterwards, so its
 * effects are visible on return.
 */
package com.dl.squirrelpersonal;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.fragment.TabOrderFragment;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the order screens: the orders tab logged in, the rows of an order list, confirm dialogs. */
public abstract class OrderTestBase extends AccountTestBase {

	/** Logs in, opens the orders tab and waits for the mall orders' first page. */
	protected MainActivity openOrders() throws InterruptedException {
		login();
		MainActivity main = start(MainActivity.class, null).get();
		awaitLoaded(); // the home tab has loaded
		click(main, R.id.order_radio);
		// The tab's static list of mall orders is filled by the first page's reply.
		await(() -> !TabOrderFragment.sellerOrders.isEmpty());
		return main;
	}

	protected static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The row at the position as the list would draw it. */
	protected static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row each call; it is not the view on
		// screen, but its buttons carry the adapter's listeners.
		return list.getAdapter().getView(position, null, list);
	}

	protected static void clickIn(View row, int id) {
		row.findViewById(id).performClick();
		idle();
	}

	/** Presses OK on the confirm dialog that is showing. */
	protected static void confirm() {
		// Only the most recently shown dialog is used, so a confirm must be the last dialog shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok_button).performClick();
		idle();
	}

	/** The status of the order with this id in the server's list. */
	protected int serverStatus(String list, String orderId) {
		for (com.fasterxml.jackson.databind.JsonNode o : server.list(list)) {
			if (orderId.equals(o.path("orderId").asText())) {
				return o.path("status").asInt();
			}
		}
		// −1 when no order has this id.
		return -1;
	}

	/** The intent as another activity receives it: through a parcel. */
	protected static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The read must start at the beginning of what was written.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}
}
