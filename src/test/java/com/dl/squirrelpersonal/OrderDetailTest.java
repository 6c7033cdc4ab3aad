/*
 * Tests the order detail screen opened from rows of the orders tab, for mall (seller) orders and
 * shop (user) orders. Confirming receipt and cancelling must change the order on the test server
 * and in TabOrderFragment's static lists. Return goods opens a second OrderDetailActivity for a
 * result, and that result is fed back to relabel the row. The tests also cover leaving the detail
 * screen before a cancel reply comes back, and the checks the return form makes before and after
 * it sends anything.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.OrderDetailActivity;
import com.dl.squirrelpersonal.ui.fragment.TabOrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Order details and return goods. */
public class OrderDetailTest extends OrderTestBase {

	/**
	 * Reads the status of the order's first product item from the server; −1 means the order id is
	 * not in the list.
	 */
	private int productStatus(String orderId) {
		for (com.fasterxml.jackson.databind.JsonNode o : server.list("sellerOrders")) {
			if (orderId.equals(o.path("orderId").asText())) {
				return o.path("productItemList").get(0).path("status").asInt();
			}
		}
		return -1;
	}

	@Test
	public void mallOrderDetailReceivesAndReturnsGoodsAndShowsTheReturn() throws Exception {
		MainActivity main = openOrders();
		row(list(main, R.id.order_list_view), 7).performClick(); // S1003's product
		OrderDetailActivity detail = follow(main, OrderDetailActivity.class).get();
		ListView list = list(detail, R.id.order_detail_listview);
		// The detail list shows three rows for this order.
		assertEquals(3, list.getAdapter().getCount());

		clickIn(row(list, 2), R.id.order_bottom_left_button); // confirm receipt
		confirm();
		// The server status and the tab's cached list (S1003 at index 2) must both reach status 5.
		await(() -> serverStatus("sellerOrders", "S1003") == 5);
		await(() -> TabOrderFragment.sellerOrders.get(2).getStatus() == 5);

		clickIn(row(list, 1), R.id.btn_return_apply);
		// Robolectric only records a started activity, so the return screen is started by hand
		// from that intent, sent through a parcel as a real start would.
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		OrderDetailActivity returns = start(OrderDetailActivity.class, parcelled(request.intent)).get();
		type(returns, R.id.return_goods_count_edit, "1");
		type(returns, R.id.return_goods_reason_edit, "尺寸不合适");
		click(returns, R.id.return_goods_submit_button);
		await(returns::isFinishing);
		// The return moves the product to status 2 and sets result code 4.
		assertEquals(2, productStatus("S1003"));
		assertEquals(4, shadowOf(returns).getResultCode());

		// Hands the result back to the detail screen as if the return screen had closed; idle lets
		// it redraw.
		shadowOf(detail).receiveResult(request.intent, 4, parcelled(shadowOf(returns).getResultIntent()));
		idle();
		// The row is rebuilt from the adapter, so the button shows the applied label and is
		// disabled.
		Button back = (Button) row(list(detail, R.id.order_detail_listview), 1).findViewById(R.id.btn_return_apply);
		assertEquals(detail.getString(R.string.order_returngoods_applied), back.getText().toString());
		assertFalse(back.isEnabled());
	}

	@Test
	public void leavingTheMallOrderDetailBeforeTheCancelComesBackUpdatesTheTabWithoutAnError() throws Exception {
		MainActivity main = openOrders();
		row(list(main, R.id.order_list_view), 1).performClick(); // S1005's product: unpaid
		ActivityController<OrderDetailActivity> detail = follow(main, OrderDetailActivity.class);
		// The server holds its cancel reply until the latch is counted down.
		java.util.concurrent.CountDownLatch reply = hold("/api/cancelSellerOrder");
		clickIn(row(list(detail.get(), R.id.order_detail_listview), 2), R.id.order_bottom_left_button); // cancel
		confirm();
		detail.pause().stop().destroy(); // the user goes back before the reply
		reply.countDown();
		// The reply still updates the tab's cached order to status 4 after the detail is gone.
		await(() -> TabOrderFragment.sellerOrders.get(0).getStatus() == 4);
		assertNull(toast()); // no "cast data error" from the screen left
	}

	@Test
	public void returnGoodsNeedsACountAboveZeroAndAReason() throws Exception {
		login();
		// Builds the return-goods intent directly from its extras: the screen type, the order and
		// the product.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_RETURN_GOODS);
		intent.putExtra("order_return_order_id", "S1002");
		intent.putExtra("order_return_product_id", "P102");
		OrderDetailActivity a = start(OrderDetailActivity.class, intent).get();

		click(a, R.id.return_goods_submit_button);
		assertEquals(a.getString(R.string.order_returngoods_count_notice), toast());
		type(a, R.id.return_goods_count_edit, "0");
		click(a, R.id.return_goods_submit_button);
		assertEquals(a.getString(R.string.order_returngoods_count_error), toast());
		type(a, R.id.return_goods_count_edit, "1");
		click(a, R.id.return_goods_submit_button);
		assertEquals(a.getString(R.string.order_returngoods_reason_notice), toast());
		// Waits and runs pending work so that any request that had been sent would have reached
		// the server before the status is checked.
		Thread.sleep(200);
		idle();
		assertEquals(1, productStatus("S1002")); // nothing was sent
		assertFalse(a.isFinishing());

		type(a, R.id.return_goods_count_edit, "3"); // more than were bought: the server refuses
		type(a, R.id.return_goods_reason_edit, "坏了");
		click(a, R.id.return_goods_submit_button);
		await(() -> "退货数量不正确".equals(toast()));
		assertEquals(1, productStatus("S1002"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void shopOrderDetailConfirmsReceipt() throws Exception {
		MainActivity main = openOrders();
		// The seller filter switches the tab to the shop orders, three of them.
		click(main, R.id.order_filter_seller);
		await(() -> TabOrderFragment.userOrders.size() == 3);
		row(list(main, R.id.order_list_view), 3).performClick(); // C2002's item
		OrderDetailActivity detail = follow(main, OrderDetailActivity.class).get();
		ListView list = list(detail, R.id.order_detail_listview);
		assertEquals(3, list.getAdapter().getCount());

		clickIn(row(list, 2), R.id.order_bottom_left_button);
		confirm();
		// Confirming a shop order sets it to 104 on the server and in the tab's list.
		await(() -> serverStatus("userOrders", "C2002") == 104);
		await(() -> TabOrderFragment.userOrders.get(1).getStatus() == 104);
	}
}
