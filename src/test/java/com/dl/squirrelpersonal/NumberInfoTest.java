/*
 * Tests the number detail screen, reached by picking a row on the choose-a-number list served by
 * the test server. They check the shown number, carrier, costs and packages, and that the total
 * and purchase prices add up from the card, prestore, value-added, profit and pre-bill parts. They
 * also check how package and payment type change the prices, that buy and cart ask for a login
 * when logged out, and that a logged-in buy hands one product to confirm order.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.dl.squirrelpersonal.ui.FirmOrderActivity;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.NumberInfoActivity;
import com.dl.squirrelpersonal.ui.SelectNumberActivity;
import com.dl.squirrelpersonal.util.SBDConstants;

import org.junit.Test;

import java.util.ArrayList;

/** Number detail, its packages and prices, cart and buy. */
public class NumberInfoTest extends AccountTestBase {

	/** Picks a number on the choose-a-number screen (a lucky one of any type, or a plain one). */
	private Activity openNumber(boolean lucky, int position) throws InterruptedException {
		// The choose-a-number list shows a first page of 20 plain numbers.
		Activity select = start(SelectNumberActivity.class, null).get();
		AdapterView<?> list = (AdapterView<?>) select.findViewById(R.id.number_display_listview);
		await(() -> list.getAdapter().getCount() == 20);
		// Choosing lucky and searching replaces the list with the server's 3 lucky numbers.
		if (lucky) {
			click(select, R.id.select_number_lucky_radio);
			click(select, R.id.select_number_search_button);
			await(() -> list.getAdapter().getCount() == 3);
		}
		// No row view is passed; the position doubles as the row id.
		list.performItemClick(null, position, position);
		// Follows the intent that the list click queued and starts the detail screen from it.
		Activity info = follow(select, NumberInfoActivity.class).get();
		awaitLoaded();
		return info;
	}

	/**
	 * The total shows with a ¥ sign and the purchase price follows its label; the values are
	 * compared as text, so "210.0" and "210" differ.
	 */
	private static void assertPrices(Activity a, String total, String purchase) {
		assertEquals("¥" + total, text(a, R.id.number_info_total_price_text));
		assertEquals(string(a, R.string.purchase_price) + purchase, text(a, R.id.number_info_purchase_price_text));
	}

	@Test
	public void showsTheNumberAndAsksForLoginToBuy() throws Exception {
		Activity a = openNumber(false, 0);
		assertEquals(string(a, R.string.number_info_title), text(a, R.id.base_title_textview));
		assertEquals("13304110001", text(a, R.id.number_info_mobile_number_text));
		assertEquals("中国电信", text(a, R.id.number_info_carrier_text));
		assertEquals("¥39.0", text(a, R.id.number_info_month_low_cost_text));
		assertEquals("¥100.0", text(a, R.id.number_info_prestore_text));
		assertEquals(2, ((AdapterView<?>) a.findViewById(R.id.number_info_package_gridview)).getAdapter().getCount());
		assertEquals("每月国内流量3GB，通话200分钟", text(a, R.id.number_info_package_detail_text));
		// card 50 + prestore 100 + value-added 0 + profit 10 + plain pre-bill 50; the purchase price without the profit
		assertPrices(a, "210.0", "200.0");

		// Logged out, both buy and cart start the login screen instead of acting.
		click(a, R.id.number_info_buy_button);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.number_info_cart_button);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The title bar's left button closes the detail.
		click(a, R.id.base_left_button);
		assertEquals(true, a.isFinishing());
	}

	@Test
	public void aCarrierWithNoPackagesShowsTheNumber() throws Exception {
		// Emptying the server's package list before the screen opens tests the empty-package path.
		server.list("mobilePackages").removeAll();
		Activity a = openNumber(false, 0);
		assertEquals("13304110001", text(a, R.id.number_info_mobile_number_text));
		assertEquals(0, ((AdapterView<?>) a.findViewById(R.id.number_info_package_gridview)).getAdapter().getCount());
		assertNull(toast()); // no error
	}

	@Test
	public void luckyPricesFollowThePackageAndTheType() throws Exception {
		Activity a = openNumber(true, 0); // 18904118888
		// card 500 + prestore 200 + value-added 20 + profit 50 + lucky pre-bill 100
		assertPrices(a, "870.0", "820.0");
		((AdapterView<?>) a.findViewById(R.id.number_info_package_gridview)).performItemClick(null, 1, 1);
		assertEquals("每月国内流量20GB，通话500分钟", text(a, R.id.number_info_package_detail_text));
		// The second package costs 100 more: 870 + 100 gives 970, and the purchase price 920.
		assertPrices(a, "970.0", "920.0");
		click(a, R.id.select_number_contract_radio); // contract 300 in place of the card price
		// Contract 300 replaces the card price of 500, so 970 − 200 gives 770 and 920 − 200 gives
		// 720.
		assertPrices(a, "770.0", "720.0");

		// Buying with the contract option shows the card-payment notice.
		click(a, R.id.number_info_buy_button);
		assertEquals(string(a, R.string.card_payment_notice), toast());
		// Going back to single payment brings back the second package's card prices.
		click(a, R.id.select_number_single_radio);
		assertPrices(a, "970.0", "920.0");
	}

	@Test
	public void loggedInAddsToCartAndBuysAtOnce() throws Exception {
		login();
		// The second plain number on the list.
		Activity a = openNumber(false, 1);
		click(a, R.id.number_info_cart_button);
		await(() -> string(a, R.string.add_cart_success).equals(toast()));

		click(a, R.id.number_info_buy_button);
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(FirmOrderActivity.class.getName(), order.getComponent().getClassName());
		// The order intent carries a number payment type, a buy order type and one product.
		assertEquals(SBDConstants.OrderPaymentType.kNumber, order.getSerializableExtra("order_payment_type"));
		assertEquals(SBDConstants.OrderType.kBuy, order.getSerializableExtra("order_type"));
		ArrayList<?> products = order.getParcelableArrayListExtra("order_product_list");
		assertEquals(1, products.size());
	}
}
