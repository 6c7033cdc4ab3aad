/*
 * Drives the convenience-store screens under Robolectric against the server kept by OrderTestBase.
 * The home screen's sixth function opens the store list, and locate() advances the main looper so
 * the delayed location request answers. Tapping a delivering store swaps its goods list into the
 * same activity. The controller field is shared by the helpers, so tests can pause and resume the
 * activity to replay a checkout or message order after login. Tests that move the position through
 * system properties depend on the @After method clearing them. The cvsStores, cvsWares and
 * userOrders server lists are seeded or read directly to build pages and check created orders.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.ui.ConvenientPersonalActivity;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.fragment.ProgressFragment;
import com.dl.squirrelpersonal.ui.MasterActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Convenience stores near the user, a store's goods and the shop order. */
public class ConvenientStoreTest extends OrderTestBase {

	/**
	 * Set by openStores so a test can pause and resume this same activity, which replays the
	 * action that was waiting for login.
	 */
	private ActivityController<ConvenientPersonalActivity> controller;

	/**
	 * Runs after every test, so a position set through these properties in one test never reaches
	 * the next test's location.
	 */
	@After
	public void backToTheSetLocation() {
		System.clearProperty("squirrel.location.latitude");
		System.clearProperty("squirrel.location.longitude");
	}

	/** Home, function six, then the stores near the located position. */
	protected ConvenientPersonalActivity openStores(int count) throws InterruptedException {
		MainActivity main = start(MainActivity.class, null).get();
		await(() -> !ProgressFragment.getInstance().isAdded()); // the home tab has loaded
		click(main, R.id.functional_six);
		// Wraps the activity that the main screen's click started; it is kept in the field for
		// later pause and resume.
		controller = follow(main, ConvenientPersonalActivity.class);
		ConvenientPersonalActivity stores = controller.get();
		// The store list stays empty until the location answers, so the looper must be advanced
		// before the count can reach the expected value.
		locate();
		// count is the size of the first page: 3 on the seeded data, and 20 once extra stores fill
		// a whole page.
		await(() -> list(stores, R.id.convenient_store_listview).getAdapter().getCount() == count);
		return stores;
	}

	/** Lets the location (or geocoder) stand-in answer: the app asks for it after a delay. */
	static void locate() {
		// Advances the main looper's clock by 1100 ms and runs every task due in that span, which
		// covers the delay before the app asks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	static String text(View v, int id) {
		// The view with this id must be a TextView; any other type throws ClassCastException.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void tap(ListView list, int position) {
		// The position is passed as both position and row id, and the clicked view is the one
		// row() returns.
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	/** The user's pull up at the end of the list, as the pull view sees it. */
	static void pullUp(ListView list) {
		// Selecting the last row and laying out at a fixed 480 x 800 gives the list child views
		// with its end shown, before the drag arrives.
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// The touch events go to the list's parent, the pull view, and not to the list itself.
		View pull = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// A down at y=600 and an up at y=200 100 ms later make a 400-pixel upward drag, with no
		// move events in between.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
		idle();
	}

	/**
	 * Joins every row's store name with single spaces in row order, so one assertEquals checks
	 * both the names and their order.
	 */
	private static String names(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			b.append(text(row(list, i), R.id.item_store_name_textview)).append(' ');
		}
		return b.toString().trim();
	}

	/** A store's goods: from the list, the first (delivering) store. */
	private ConvenientPersonalActivity openGoods() throws InterruptedException {
		// On the seeded data row 0 is the nearest store and the one that delivers, so tapping it
		// opens goods instead of a toast.
		ConvenientPersonalActivity stores = openStores(3);
		tap(list(stores, R.id.convenient_store_listview), 0);
		// The goods list exists only after it has replaced the store view, hence the null check
		// before reading its count.
		await(() -> goods(stores) != null && goods(stores).getAdapter().getCount() == 3);
		return stores;
	}

	private static ListView goods(ConvenientPersonalActivity a) {
		return list(a, R.id.convenient_personal_listview);
	}

	/** Presses + on the good at the position this many times. */
	private static void add(ConvenientPersonalActivity a, int position, int times) {
		// The row is fetched once, so every press goes to the same row's add button.
		View row = row(goods(a), position);
		for (int i = 0; i < times; i++) {
			row.findViewById(R.id.cart_holder_add_button).performClick();
		}
	}

	private JsonNode lastOrder() {
		// Reads the newest element of the server's userOrders, the one the order just placed
		// added.
		return server.list("userOrders").get(server.list("userOrders").size() - 1);
	}

	@Test
	public void storesNearTheLocatedPositionNearestFirst() throws Exception {
		ConvenientPersonalActivity stores = openStores(3);
		ListView list = list(stores, R.id.convenient_store_listview);
		// The position text is the geocoded address of the default location.
		assertEquals("辽宁省大连市中山区人民路", text(stores, R.id.store_current_position_textview));
		assertEquals("社区便利店人民路店 社区便利店中山广场店 社区便利店星海店", names(list));
		View first = row(list, 0);
		// The distance cell joins the starting price and the delivery radius, trailing space
		// included.
		assertEquals("20.0元起送/3千米 ", text(first, R.id.item_store_distance_textview));
		assertEquals(string(stores, R.string.store_accounts_deliver), text(first, R.id.item_store_deliver_textview));
		assertEquals(string(stores, R.string.store_accounts_no_deliver), text(row(list, 1), R.id.item_store_deliver_textview));
	}

	@Test
	public void aTypedAddressIsLocatedAndReplacesTheList() throws Exception {
		ConvenientPersonalActivity stores = openStores(3);
		ListView list = list(stores, R.id.convenient_store_listview);
		// Moves the located position for the typed address; the @After method removes both
		// properties.
		System.setProperty("squirrel.location.latitude", "38.880");
		System.setProperty("squirrel.location.longitude", "121.580");
		type(stores, R.id.store_current_position_textview, "星海广场");
		// Pressing the location image looks up the typed text; locate() then lets the delayed
		// answer arrive.
		click(stores, R.id.store_location_image);
		locate();
		// After the move the third seeded store is nearest, so the same three stores come back in
		// a new order.
		await(() -> names(list).startsWith("社区便利店星海店"));
		assertEquals(3, list.getAdapter().getCount());

		// A single space locates nothing: the location_error toast shows.
		type(stores, R.id.store_current_position_textview, " ");
		click(stores, R.id.store_location_image);
		locate();
		assertEquals(string(stores, R.string.location_error), toast());
	}

	@Test
	public void twentyAPageAndPullingUpLoadsTheNext() throws Exception {
		// Twenty far stores, each 0.01 degrees further north, sort after the three seeded ones, so
		// page one holds the three and FAR0 to FAR16 and page two FAR17 to FAR19.
		for (int i = 0; i < 20; i++) {
			ObjectNode far = server.list("cvsStores").addObject();
			far.put("cvsId", "FAR" + i).put("shopName", "远处的店" + i).put("isDeliver", 1).put("deliverDistance", 1)
					.put("latitude", 41.0 + i / 100.0).put("longitude", 123.0);
		}
		ConvenientPersonalActivity stores = openStores(20);
		ListView list = list(stores, R.id.convenient_store_listview);
		// Makes the next request to this path fail with the message the test then waits for.
		failOnce("/api/getCvsInfoList");
		pullUp(list);
		await(() -> "boom".equals(toast()));
		pullUp(list); // the failed page again
		// 20 + 3 = 23: the page asked again is appended once, not twice.
		await(() -> list.getAdapter().getCount() == 23);
		assertEquals("远处的店19", text(row(list, 22), R.id.item_store_name_textview));
	}

	@Test
	public void aStoreThatDoesNotDeliverOrIsTooFarToastsAnotherOpensItsGoods() throws Exception {
		ConvenientPersonalActivity stores = openStores(3);
		ListView list = list(stores, R.id.convenient_store_listview);
		// Row 1 does not deliver, so tapping it only shows a toast and the store list stays.
		tap(list, 1);
		assertEquals(string(stores, R.string.store_accounts_no_deliver_message), toast());
		tap(list, 2); // 4.8 km away, delivers within 2 km
		assertEquals(string(stores, R.string.store_accounts_deliverdistance_message), toast());
		// Row 0 opens its goods in the same activity, and the title changes to the store's name.
		tap(list, 0);
		await(() -> goods(stores) != null && goods(stores).getAdapter().getCount() == 3);
		assertEquals("社区便利店人民路店", text(stores, R.id.base_title_textview));
		assertEquals("牛奶", text(row(goods(stores), 1), R.id.cart_holder_name_textview));
	}

	@Test
	public void checkoutAsksForLoginAnItemAndTheStartingPriceThenTheOrderIsCreated() throws Exception {
		ConvenientPersonalActivity stores = openGoods();
		// Checkout while logged out starts LoginActivity instead of going on.
		click(stores, R.id.convenient_personal_balance_accounts_button);
		assertEquals(LoginActivity.class.getName(), shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
		login();
		controller.pause().resume(); // back from login: checkout again
		idle();
		// With nothing added, the replayed checkout is refused with
		// convenient_store_accounts_error.
		assertEquals(string(stores, R.string.convenient_store_accounts_error), toast());

		add(stores, 1, 2); // 2 x 8.0 = 16.0 < 20
		click(stores, R.id.convenient_personal_balance_accounts_button);
		// 16.0 is below the store's 20.0 starting price, so no order screen opens.
		assertEquals(string(stores, R.string.no_more_than_begin_price), toast());
		add(stores, 1, 1);
		add(stores, 0, 2);
		View sub = row(goods(stores), 0).findViewById(R.id.cart_holder_sub_button);
		// Row 0 had 2 and now holds 1 at 2.5, and row 1 holds 3 at 8.0: 24.0 + 2.5 = 26.5.
		sub.performClick(); // 3 x 8.0 + 1 x 2.5 = 26.5
		click(stores, R.id.convenient_personal_balance_accounts_button);
		assertEquals(string(stores, R.string.firm_order), text(stores, R.id.base_title_textview));
		assertEquals("跑腿费：¥5.0", text(stores, R.id.firm_order_shipment_textview));
		// 26.5 goods plus the 5.0 delivery fee gives 31.5.
		assertEquals("实付款：¥31.5", text(stores, R.id.firm_order_real_pay_textview));
		// The consignee line fills in only once the default address has loaded.
		await(() -> text(stores, R.id.firm_order_consignee_textview).equals("张三  13800000000"));

		click(stores, R.id.firm_order_pay_button);
		// A successful payment finishes the activity, so the test waits for that.
		await(stores::isFinishing);
		assertEquals(string(stores, R.string.store_accounts_order_pay_ok), toast());
		JsonNode order = lastOrder();
		// Checks order id, user, status, order type, price and store name in one string.
		assertEquals("C2004 10001 101 0 31.5 社区便利店人民路店", order.path("orderId").asText() + " " + order.path("userId").asText()
				+ " " + order.path("status").asInt() + " " + order.path("orderType").asInt() + " " + order.path("price").asDouble()
				+ " " + order.path("cvsName").asText());
		// Items keep goods-list order, row 0 before row 1, whatever order they were added in.
		assertEquals("矿泉水x1 牛奶x3", order.path("itemList").get(0).path("name").asText() + "x" + order.path("itemList").get(0).path("count").asInt()
				+ " " + order.path("itemList").get(1).path("name").asText() + "x" + order.path("itemList").get(1).path("count").asInt());
	}

	@Test
	public void noWantedAsksForLoginThenSendsAMessageOrderWhichNeedsAMessage() throws Exception {
		ConvenientPersonalActivity stores = openGoods();
		// The no-wanted button also needs login and starts LoginActivity first.
		click(stores, R.id.convenient_personal_no_wanted_button);
		assertEquals(LoginActivity.class.getName(), shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
		login();
		controller.pause().resume(); // back from login: the message order again
		idle();
		// The resumed screen is the order screen in message mode, its pay button relabelled.
		assertEquals(string(stores, R.string.store_accounts_messmage_button), text(stores, R.id.firm_order_pay_button));
		click(stores, R.id.firm_order_pay_button);
		// Sending with an empty leave message is refused with a toast.
		assertEquals(string(stores, R.string.store_accounts_order_message_error), toast());
		type(stores, R.id.firm_order_leave_message_edittext, "请送一箱啤酒");
		// Waits until the consignee line no longer shows the add-address prompt, that is, until
		// the default address has loaded.
		await(() -> !text(stores, R.id.firm_order_consignee_textview).equals(string(stores, R.string.convenient_store_add_address)));
		click(stores, R.id.firm_order_pay_button);
		await(stores::isFinishing);
		assertEquals(string(stores, R.string.store_accounts_messmage_ok), toast());
		JsonNode order = lastOrder();
		// A message order has type 1, the typed comment and an empty item list.
		assertEquals("1 请送一箱啤酒 0", order.path("orderType").asInt() + " " + order.path("comment").asText() + " " + order.path("itemList").size());
	}

	@Test
	public void anotherAddressIsPickedForTheOrder() throws Exception {
		// Logging in before opening the store means checkout goes straight to the order screen.
		login();
		ConvenientPersonalActivity stores = openGoods();
		// 3 x 8.0 = 24.0 meets the 20.0 starting price.
		add(stores, 1, 3);
		click(stores, R.id.convenient_personal_balance_accounts_button);
		await(() -> !text(stores, R.id.firm_order_consignee_textview).equals(string(stores, R.string.convenient_store_add_address)));
		click(stores, R.id.firm_order_adreess_layout);
		ShadowActivity.IntentForResult pick = shadowOf(stores).getNextStartedActivityForResult();
		// Request code 100 marks the address pick when its result comes back.
		assertEquals(100, pick.requestCode);
		// The pick intent is started by hand, because Robolectric only records started activities
		// and never runs them.
		MasterActivity master = start(MasterActivity.class, pick.intent).get();
		ListView addresses = list(master, R.id.master_listview);
		await(() -> addresses.getAdapter().getCount() == 2);
		// In pick mode a tapped row finishes the address screen with result code 100 and the
		// chosen address.
		tap(addresses, 1);
		assertTrue(master.isFinishing());
		assertEquals(100, shadowOf(master).getResultCode());
		Intent picked = shadowOf(master).getResultIntent();
		// Delivers the address screen's result to the order screen for the recorded pick intent.
		shadowOf(stores).receiveResult(pick.intent, 100, picked);
		idle();
		assertEquals("李四  13900000000", text(stores, R.id.firm_order_consignee_textview));
		click(stores, R.id.firm_order_pay_button);
		await(stores::isFinishing);
		// Three orders are seeded on the server, so exactly one was added.
		assertEquals(1, server.list("userOrders").size() - 3);
	}

	@Test
	public void aFailedPageOfGoodsIsAskedAgain() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Twenty more goods for CVS001 make 23 with the three seeded, so page one holds 20 and
			// page two the remaining 3.
			server.state.with("cvsWares").withArray("CVS001").addObject().put("wareId", "X" + i).put("name", "货" + i).put("price", 1.0);
		}
		ConvenientPersonalActivity stores = openStores(3);
		tap(list(stores, R.id.convenient_store_listview), 0);
		await(() -> goods(stores) != null && goods(stores).getAdapter().getCount() == 20);
		failOnce("/api/getCvsWareList");
		pullUp(goods(stores));
		await(() -> "boom".equals(toast()));
		pullUp(goods(stores));
		await(() -> goods(stores).getAdapter().getCount() == 23);
		assertEquals("货19", text(row(goods(stores), 22), R.id.cart_holder_name_textview));
	}
}
