/*
 * Tests the cart tab of MainActivity. cart() logs in, waits for the home tab to load, switches
 * tabs and waits for the expected row count, whose layout the class comment lists. The tests
 * change counts, delete rows, settle orders, check the validation toasts when settling, and link
 * seller and item checkboxes. The last test recreates a race between the home load's progress
 * dialog and a tap on the cart tab.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dl.squirrelpersonal.bean.CartItemProductInfo;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.ui.FirmOrderActivity;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.fragment.ProgressFragment;
import com.dl.squirrelpersonal.util.SBDConstants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The cart tab. The seed cart's rows: 0 number seller, 1 its number card, 2 footer,
 * 3 phone seller, 4 P1011, 5 footer, 6 parts seller, 7 P2011 (2), 8 footer.
 */
public class ShopTrolleyTest extends CatalogueTestBase {

	/**
	 * Set by cart() or by the test before use. settle reads it for strings and toasts.
	 */
	private MainActivity main;

	private ListView cart(int rows) throws InterruptedException {
		login();
		main = start(MainActivity.class, null).get();
		awaitLoaded(); // the home tab has loaded
		click(main, R.id.shopping_trolley_radio);
		ListView list = list(main, R.id.shop_trolley_listview);
		// The adapter stays null until the cart has loaded, so it is checked before counting rows.
		await(() -> list.getAdapter() != null && list.getCount() == rows);
		return list;
	}

	private void settle(ListView list, int checkRow, int footer, int toast) {
		// Checks one item row and then taps the settle button in that seller's footer. Each call
		// expects the specific refusal toast for that row.
		clickIn(row(list, checkRow), R.id.cart_item_checkbox);
		clickIn(row(list, footer), R.id.cart_settle_button);
		assertEquals(string(main, toast), toast());
	}

	@Test
	public void changesCountsDeletesAndSettles() throws Exception {
		ListView list = cart(9);
		assertEquals("13304110001", rowText(list, 1, R.id.cart_number_textview));
		assertEquals("快充数据线", rowText(list, 7, R.id.cart_holder_name_textview));

		clickIn(row(list, 7), R.id.cart_holder_add_button);
		// The add button sends the new count to the server first, 2 becomes 3, and the row text
		// then follows.
		await(() -> cartLine("P2011").path("count").asInt() == 3);
		await(() -> "3".equals(rowText(list, 7, R.id.cart_holder_count_textview)));

		clickIn(row(list, 4), R.id.cart_item_delete_button);
		confirm();
		// Deleting P1011 removes three rows, 9 to 6: the item, its seller and that seller's
		// footer.
		await(() -> list.getCount() == 6); // the phone seller goes with its only product
		assertNull(cartLine("P1011"));

		// After the deletion the parts seller moves up from row 6 to row 3, so P2011 is now row 4
		// and its footer row 5.
		clickIn(row(list, 4), R.id.cart_item_checkbox); // P2011
		clickIn(row(list, 5), R.id.cart_settle_button);
		Intent order = shadowOf(main).getNextStartedActivity();
		assertEquals(FirmOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(SBDConstants.OrderType.kCart, order.getSerializableExtra("order_type"));
		ArrayList<PayProduct> products = order.getParcelableArrayListExtra("order_product_list");
		assertEquals(1, products.size());
		assertEquals("P2011", products.get(0).productId);
		// The count of 3 set earlier by the add button is carried into the order.
		assertEquals(3, products.get(0).count);
	}

	@Test
	public void settleChecksTheCheckedRows() throws Exception {
		// Each seed product is broken in a different way, so each seller's settle attempt gets a
		// different refusal.
		product("P1011").put("stock", 0);
		product("P2011").put("onSale", false);
		server.list("mobileCards").remove(0); // N01 sold
		ListView list = cart(9);

		// Tapping settle with no row checked asks the user to choose a product.
		clickIn(row(list, 5), R.id.cart_settle_button);
		assertEquals(string(main, R.string.cart_choose_product), toast());
		settle(list, 4, 5, R.string.cart_product_noenough);
		settle(list, 7, 8, R.string.cart_product_nosell);
		settle(list, 1, 2, R.string.cart_number_nosell);
		// None of the refused attempts may start an order screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aSellerCheckboxAfterANumberCardChecksItsRows() throws Exception {
		ListView list = cart(9);
		clickIn(row(list, 3), R.id.cart_seller_checkbox);
		// Checking the phone seller at row 3 checks its item at row 4.
		assertTrue(((CartItemProductInfo) list.getAdapter().getItem(4)).isChecked());
		clickIn(row(list, 4), R.id.cart_item_checkbox); // unchecking the row unchecks its seller
		assertFalse(((CheckBox) row(list, 3).findViewById(R.id.cart_seller_checkbox)).isChecked());
	}

	@Test
	public void aCartTappedAsTheHomeLoadEndsShowsItsRows() throws Exception {
		login();
		// Holding the home reply keeps its progress dialog showing while the activity starts.
		CountDownLatch home = hold("/api/getHomeWare");
		main = start(MainActivity.class, null).get();
		home.countDown();
		java.lang.reflect.Field showing = ProgressFragment.class.getDeclaredField("showing");
		showing.setAccessible(true);
		// The looper runs one task at a time until the dialog's showing flag clears, leaving the
		// dialog's removal messages still queued. The loop sleeps while the looper is idle because
		// the reply comes from another thread.
		while (showing.getBoolean(null)) { // until the home reply's dismiss has run, its removal queued
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		CountDownLatch cart = hold("/api/getCartWareList");
		// The tab is tapped while those messages are still queued, so the cart request starts with
		// the dialog not yet gone.
		main.findViewById(R.id.shopping_trolley_radio).performClick(); // before the looper runs on
		idle(); // the cart's reply comes after the dialog's queued messages, as on a phone
		cart.countDown();
		await(() -> list(main, R.id.shop_trolley_listview).getCount() == 9);
		// The cart must show all nine rows with no error toast.
		assertNull(toast());
	}
}
