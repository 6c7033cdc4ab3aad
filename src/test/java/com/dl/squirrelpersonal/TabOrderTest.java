/*
 * Drives the orders tab of MainActivity through the OrderTestBase helpers against the test
 * server's order lists, checking both the rows shown and the status the server records after each
 * action. Each mall or shop order is spread over several adapter rows, so the row index of a given
 * button shifts by whole orders whenever an order is deleted. The filter radios switch the one
 * ListView between TabOrderFragment's static sellerOrders, userOrders and rechargeOrders lists,
 * and every switch is followed by an await until the matching list is filled. buttons checks
 * OrderStatusUtils.updateOrderButtons on its own, and nextPage scrolls a laid-out list to its end
 * to check paging.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.OrderDetailActivity;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.ui.fragment.TabOrderFragment;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The orders tab's three lists and their actions, the status buttons, paging. */
public class TabOrderTest extends OrderTestBase {

	/**
	 * Reads a view inside a list row through shown, so a hidden button or label compares as "-"
	 * and not as whatever text it still holds.
	 */
	private static String text(View row, int id) {
		return shown((TextView) row.findViewById(id));
	}

	/**
	 * Any visibility other than VISIBLE, whether INVISIBLE or GONE, becomes "-", so one string
	 * assertion checks both the label and whether the view appears.
	 */
	private static String shown(TextView v) {
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-";
	}

	@Test
	public void mallOrdersPayCancelDeleteRefundReceiveAndReturn() throws Exception {
		MainActivity main = openOrders();
		ListView list = list(main, R.id.order_list_view);
		assertEquals(15, list.getAdapter().getCount()); // 5 orders: header, product, footer each
		// Row 0 is the first order's header, and status 0 is the unpaid status whose buttons are
		// cancel and go buy, as eachStatusGivesItsButtons asserts.
		assertEquals(OrderStatusUtils.getOrderStatusText(0), text(row(list, 0), R.id.text_status));

		clickIn(row(list, 2), R.id.order_bottom_right_button); // S1005 unpaid: go buy
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("S1005", ((PayOrderInfo) pay.getParcelableExtra("orderInfo")).getOrderId());
		// The mall list passes order_type 1, while the recharge test expects 2 in the same extra.
		assertEquals(1, pay.getIntExtra("order_type", -1));

		clickIn(row(list, 2), R.id.order_bottom_left_button); // cancel
		confirm();
		// The cancel completes asynchronously, so the test waits for the static list to hold
		// status 4 before reading the row; status 4 then leaves only a delete button on the left.
		await(() -> TabOrderFragment.sellerOrders.get(0).getStatus() == 4);
		assertEquals(4, serverStatus("sellerOrders", "S1005"));
		assertEquals(main.getString(R.string.order_user_delete), text(row(list, 2), R.id.order_bottom_left_button));
		clickIn(row(list, 2), R.id.order_bottom_left_button); // delete
		confirm();
		// The order's three rows go at once, 15 to 12, before the server is reached; the server
		// side is awaited next, where -1 from serverStatus is the value the test expects once an
		// order is gone.
		assertEquals(12, list.getAdapter().getCount());
		await(() -> serverStatus("sellerOrders", "S1005") == -1);

		// With S1005 gone, S1004 is now the first order, so row 2 is again the first order's
		// footer.
		clickIn(row(list, 2), R.id.order_bottom_left_button); // S1004 paid: refund
		confirm();
		await(() -> serverStatus("sellerOrders", "S1004") == 8);
		// Rows 3 to 5 belong to the second order, S1003, so row 5 is its footer.
		clickIn(row(list, 5), R.id.order_bottom_left_button); // S1003 shipped: receipt
		confirm();
		await(() -> TabOrderFragment.sellerOrders.get(1).getStatus() == 5);
		assertEquals(5, serverStatus("sellerOrders", "S1003"));

		// Row 4 is S1003's product row, which after the receipt (status 5) offers the return
		// button.
		clickIn(row(list, 4), R.id.btn_return_apply); // its product may now be returned
		ShadowActivity.IntentForResult ret = shadowOf(main).getNextStartedActivityForResult();
		// Only the low 16 bits are compared because a request started from a fragment has the
		// fragment's index added in the upper bits, leaving 4 as the code the fragment chose.
		assertEquals(4, ret.requestCode & 0xffff);
		assertEquals(OrderDetailActivity.OrderDetailType.ORDER_RETURN_GOODS, ret.intent.getSerializableExtra("order_detail_key"));
		assertEquals("P103", ret.intent.getStringExtra("order_return_product_id"));
	}

	@Test
	public void shopOrdersCancelReceiveAndDelete() throws Exception {
		MainActivity main = openOrders();
		// The seller filter shows TabOrderFragment.userOrders, which hold the shop orders C2001 to
		// C2003.
		click(main, R.id.order_filter_seller);
		await(() -> TabOrderFragment.userOrders.size() == 3);
		ListView list = list(main, R.id.order_list_view);
		// C2003 (message order: header, footer), C2002 (header, item, footer), C2001 (the same)
		assertEquals(8, list.getAdapter().getCount());
		// A message order's header shows its comment text.
		assertEquals("请送两袋大米", text(row(list, 0), R.id.outline_comment_text));

		// C2003 has no item row, so its footer sits at row 1, right after its header.
		clickIn(row(list, 1), R.id.order_bottom_left_button); // cancel C2003
		confirm();
		await(() -> serverStatus("userOrders", "C2003") == 102);
		// Rows 2 to 4 are C2002, so row 4 is its footer.
		clickIn(row(list, 4), R.id.order_bottom_left_button); // receipt of C2002
		confirm();
		await(() -> TabOrderFragment.userOrders.get(1).getStatus() == 104);
		assertEquals(104, serverStatus("userOrders", "C2002"));
		clickIn(row(list, 7), R.id.order_bottom_left_button); // delete C2001
		confirm();
		// C2001's three rows go, 8 to 5.
		assertEquals(5, list.getAdapter().getCount());
		await(() -> serverStatus("userOrders", "C2001") == -1);
	}

	@Test
	public void rechargeOrdersShowTypeAndStatusAndOnlyAnUnpaidOneIsPaid() throws Exception {
		MainActivity main = openOrders();
		click(main, R.id.order_filter_payment);
		await(() -> TabOrderFragment.rechargeOrders.size() == 2);
		ListView list = list(main, R.id.order_list_view);
		// The unpaid R3002 is listed first, at row 0.
		View unpaid = row(list, 0);
		assertEquals(main.getString(R.string.life_electricity), text(unpaid, R.id.recharge_order_type_text));
		assertEquals(main.getString(R.string.recharge_status99), text(unpaid, R.id.recharge_order_status_text));
		// Only the unpaid order's pay button is visible; the second order's is hidden and reads
		// "-".
		assertEquals("-", text(row(list, 1), R.id.recharge_order_pay_button));

		clickIn(unpaid, R.id.recharge_order_pay_button);
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("R3002", ((PayOrderInfo) pay.getParcelableExtra("orderInfo")).getOrderId());
		assertEquals(2, pay.getIntExtra("order_type", -1));
	}

	@Test
	public void theShopListStillShowsAfterTheLastMallOrderIsDeleted() throws Exception {
		// Only the server's first mall order, S1001, is kept, so a single delete empties the mall
		// list.
		JsonNode cancelled = server.list("sellerOrders").get(0); // S1001
		server.list("sellerOrders").removeAll().add(cancelled);
		server.list("rechargeOrders").removeAll();
		MainActivity main = openOrders();
		click(main, R.id.order_filter_payment); // none, whatever an earlier test left in the list
		// awaitLoaded is used here because an empty recharge list gives no size to wait for.
		awaitLoaded();
		click(main, R.id.order_filter_seller);
		await(() -> TabOrderFragment.userOrders.size() == 3);
		click(main, R.id.order_filter_mall);
		await(() -> TabOrderFragment.sellerOrders.size() == 1);
		ListView list = list(main, R.id.order_list_view);
		// With one order, row 2 is its footer.
		clickIn(row(list, 2), R.id.order_bottom_left_button); // delete S1001
		confirm();

		click(main, R.id.order_filter_seller);
		await(() -> TabOrderFragment.userOrders.size() == 3);
		// After the mall list became empty, switching to the shop list must still show the
		// ListView rather than leave it hidden.
		assertTrue(list(main, R.id.order_list_view).isShown());
	}

	/** Left and right button as shown ("-" when gone) for an order in this status. */
	private static String buttons(int status) {
		// Fresh buttons carry the texts L and R, so a button that updateOrderButtons does not
		// touch keeps its letter and the result shows which statuses change it.
		Button left = new Button(RuntimeEnvironment.getApplication());
		Button right = new Button(RuntimeEnvironment.getApplication());
		left.setText("L");
		right.setText("R");
		OrderStatusUtils.updateOrderButtons(status, left, right);
		return shown(left) + "|" + shown(right);
	}

	@Test
	public void eachStatusGivesItsButtons() {
		String cancel = OrderStatusUtils.getString(R.string.order_user_cancel);
		String receipt = OrderStatusUtils.getString(R.string.order_user_confirm_receipt);
		String delete = OrderStatusUtils.getString(R.string.order_user_delete);
		assertEquals(cancel + "|" + OrderStatusUtils.getString(R.string.order_gobuy), buttons(0));
		assertEquals(cancel + "|-", buttons(101));
		assertEquals(receipt + "|-", buttons(7));
		assertEquals(receipt + "|-", buttons(103));
		assertEquals(OrderStatusUtils.getString(R.string.return_money_apply) + "|-", buttons(10));
		for (int status : new int[] {4, 102, 104, 106}) {
			assertEquals(delete + "|-", buttons(status));
		}
		for (int status : new int[] {2, 5, 8, 9, 11, 105}) {
			assertEquals("-|-", buttons(status));
		}
		assertEquals("L|R", buttons(3)); // other statuses leave the buttons alone
	}

	/**
	 * A fixed 480 by 800 size makes the ListView create its child rows; without a measure and
	 * layout, setSelection and scrolling have no rows to act on.
	 */
	private static void layout(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** Shows the list's last row and lets the scroll come to rest, as a user's fling to the end does. */
	private static void scrollToEnd(ListView list) {
		layout(list);
		// Selecting the last item only takes effect after the layout that follows, which brings
		// that row into view.
		list.setSelection(list.getCount() - 1);
		layout(list);
		list.scrollListBy(10000); // on to a loading footer, which cannot be selected
		// The listener is called directly with SCROLL_STATE_IDLE, the state change the list's
		// paging listener reacts to in these tests.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void scrollingToTheEndTwiceWhileLoadingAsksForTheNextPageOnce() throws Exception {
		// insertObject(0) puts 25 new orders ahead of the existing ones in each list, giving 30
		// mall and 28 shop orders, more than the 20 shown on a first page.
		for (int i = 1; i <= 25; i++) {
			ObjectNode o = server.list("sellerOrders").insertObject(0);
			o.put("userId", "10001").put("orderId", "X" + i).put("status", 5).put("shopName", "手机商城");
			server.list("userOrders").insertObject(0).put("userId", "10001").put("orderId", "Y" + i).put("status", 104);
		}
		MainActivity main = openOrders();
		// 30 is every mall order, 20 from the first page and 10 from the second.
		assertEquals(30, nextPage(main, TabOrderFragment.sellerOrders));
		click(main, R.id.order_filter_seller); // the shop orders page alike
		await(() -> TabOrderFragment.userOrders.size() == 20);
		// 28 is every shop order, 20 from the first page and the remaining 8.
		assertEquals(28, nextPage(main, TabOrderFragment.userOrders));
	}

	/** Scrolls to the end twice while the next page is on its way; the orders listed after it came. */
	private static int nextPage(MainActivity main, List<?> orders) throws InterruptedException {
		int before = orders.size();
		ListView list = list(main, R.id.order_list_view);
		scrollToEnd(list);
		// The second scroll arrives while the request from the first one is still pending.
		scrollToEnd(list);
		await(() -> orders.size() > before);
		Thread.sleep(300); // time enough for a second page, were one asked for
		// Running the main looper delivers any response that arrived during the sleep before the
		// count is read.
		idle();
		return orders.size();
	}
}
