/*
 * Covers the express screens opened from the home screen's seventh function while logged in. The
 * store tab lists nearby stores once the delayed location answers, and the notices tab lists the
 * user's express notices, each removable after a confirm dialog. Stores come in pages of twenty
 * and notices in pages of ten. scrollToEnd asks for the next page by calling the list's scroll
 * listener directly, not through the pull gesture used for convenience stores. The cvsStores and
 * expressNotices server lists are seeded for paging and read back to check deletes.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dl.squirrelpersonal.ui.ExpressPersonalActivity;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.fragment.ProgressFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Express stores near the user and the user's express notices. */
public class ExpressTest extends OrderTestBase {

	/** Logged in: home, function seven, then the express stores near the located position. */
	private ExpressPersonalActivity openExpress(int count) throws InterruptedException {
		// Login comes first, since the notices are fetched for the logged-in user.
		login();
		MainActivity main = start(MainActivity.class, null).get();
		await(() -> !ProgressFragment.getInstance().isAdded()); // the home tab has loaded
		click(main, R.id.functional_seven);
		ExpressPersonalActivity express = follow(main, ExpressPersonalActivity.class).get();
		// Reuses the convenience-store helper that advances the looper past the location delay.
		ConvenientStoreTest.locate();
		await(() -> list(express, R.id.express_store_list).getAdapter().getCount() == count);
		return express;
	}

	/** The notices tab, waiting for this many rows. */
	private static ListView openNotices(ExpressPersonalActivity express, int count) throws InterruptedException {
		click(express, R.id.express_radio);
		// The notices list exists only after its tab is first selected, hence the null check
		// before the count.
		await(() -> list(express, R.id.express_notification_listview) != null
				&& list(express, R.id.express_notification_listview).getAdapter().getCount() == count);
		return list(express, R.id.express_notification_listview);
	}

	private static String text(View v, int id) {
		return ConvenientStoreTest.text(v, id);
	}

	/** Shows the list's last row and lets the scroll come to rest there. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// The listener is taken from the shadow and called with the idle state, so code that
		// reacts to scrolling coming to rest runs with the last row laid out.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	private String noticesOnServer() {
		StringBuilder b = new StringBuilder();
		// Lists every noticeId on the server, whatever its user, in server order.
		for (JsonNode n : server.list("expressNotices")) {
			b.append(n.path("noticeId").asInt()).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void expressStoresShowOpenOrClosedDistanceAndPrice() throws Exception {
		ExpressPersonalActivity express = openExpress(3);
		assertEquals(string(express, R.string.func_express_title), text(express, R.id.express_title_textview));
		ListView list = list(express, R.id.express_store_list);
		View first = row(list, 0);
		// Joins the first row's five cells with '|' so a single assertion covers them all.
		assertEquals("社区便利店人民路店|大连市中山区人民路10号|0411-82000001|代收快递，距离0.21千米|代收费：1.0元",
				text(first, R.id.express_store_name) + "|" + text(first, R.id.express_store_address) + "|"
						+ text(first, R.id.express_store_mobile) + "|" + text(first, R.id.express_service_info) + "|"
						+ text(first, R.id.express_service_price));
		// Only the prefix is checked, since a distance follows it.
		assertTrue(text(row(list, 1), R.id.express_service_info).startsWith("暂停代收，距离"));
		click(express, R.id.express_left_button);
		assertTrue(express.isFinishing());
	}

	@Test
	public void noticesNewestFirstAndOneIsDeletedAfterConfirming() throws Exception {
		ExpressPersonalActivity express = openExpress(3);
		// Two notices belong to this user; the newest is row 0.
		ListView list = openNotices(express, 2);
		View first = row(list, 0);
		assertEquals("社区便利店星海店|YT2000000002|圆通快递|店内代收，晚九点前取件|合计：¥2.0",
				text(first, R.id.express_collecting_shop_text) + "|" + text(first, R.id.express_courier_number_text) + "|"
						+ text(first, R.id.express_company_text) + "|" + text(first, R.id.express_store_message_text) + "|"
						+ text(first, R.id.express_payment_price_text));
		// clickIn presses the delete button inside the row, and confirm() presses the dialog's OK.
		clickIn(first, R.id.express_delete_order_button);
		confirm();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("SF1000000001", text(row(list, 0), R.id.express_courier_number_text));
		// The deleted notice is gone from the server, and the other two keep their order.
		assertEquals("1 3", noticesOnServer());
	}

	@Test
	public void pagesOfStoresAndNoticesAndAFailedPageIsAskedAgain() throws Exception {
		// i from 10 to 29 adds twenty stores; i from 10 to 18 adds nine notices with rising times,
		// so N10 is the oldest.
		for (int i = 10; i < 30; i++) {
			server.list("cvsStores").addObject().put("cvsId", "FAR" + i).put("shopName", "远处的店" + i).put("latitude", 41.0 + i / 100.0).put("longitude", 123.0);
			if (i < 19) {
				ObjectNode n = server.list("expressNotices").addObject();
				n.put("userId", "10001").put("noticeId", i).put("expressNumber", "N" + i).put("noticeTime", 1600000000 + i);
			}
		}
		// 3 seeded + 20 = 23 stores; the first page shows 20.
		ExpressPersonalActivity express = openExpress(20);
		ListView stores = list(express, R.id.express_store_list);
		failOnce("/api/getCvsInfoList");
		scrollToEnd(stores);
		await(() -> "boom".equals(toast()));
		scrollToEnd(stores); // the failed page again
		await(() -> stores.getAdapter().getCount() == 23);

		// 2 seeded + 9 = 11 notices; the first page of ten leaves one for the next.
		ListView list = openNotices(express, 10);
		failOnce("/api/getExpressNoticeList");
		scrollToEnd(list);
		// A failed notice page shows express_order_load_failed, not the server's message.
		await(() -> string(express, R.string.express_order_load_failed).equals(toast()));
		scrollToEnd(list);
		await(() -> list.getAdapter().getCount() == 11);
		assertEquals("N10", text(row(list, 10), R.id.express_courier_number_text)); // the oldest, on page 1
	}

	@Test
	public void aFailedDeleteKeepsTheNotice() throws Exception {
		ExpressPersonalActivity express = openExpress(3);
		ListView list = openNotices(express, 2);
		// The server no longer holds the notice that row 0 asks to delete, so the delete reply is
		// a failure.
		server.list("expressNotices").remove(1); // gone meanwhile
		clickIn(row(list, 0), R.id.express_delete_order_button);
		confirm();
		await(() -> string(express, R.string.express_order_delete_failed).equals(toast()));
		// A failed delete leaves both rows in place.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void twoDeletesConfirmedBeforeTheFirstReplyRemoveBothNotices() throws Exception {
		ExpressPersonalActivity express = openExpress(3);
		ListView list = openNotices(express, 2);
		// No idle between the two clicks, so the second delete is confirmed while the first still
		// waits for its reply.
		for (int i = 0; i < 2; i++) { // no reply in between
			row(list, i).findViewById(R.id.express_delete_order_button).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok_button).performClick();
		}
		await(() -> list.getAdapter().getCount() == 0);
		// Both of this user's notices are gone, and only the one with id 3 remains.
		assertEquals("3", noticesOnServer());
	}
}
