/*
 * Drives the confirm-order screen from the logged-in cart tab: fromCart ticks one item and presses
 * its seller's settle button. The first test checks the shown order, the seller order created on
 * the server and the hand-off to PayActivity. The second empties the server's addresses, so the
 * screen has to get one through the address pick's result before it can pay. The serverStatus and
 * cartLine helpers from CatalogueTestBase read the server's state.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.ui.FirmOrderActivity;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.PayActivity;

import org.junit.Test;

/** Confirm order, from the cart. */
public class FirmOrderTest extends CatalogueTestBase {

	/** Settles the parts seller's P2011 (2 at 29.9) from the cart tab. */
	private FirmOrderActivity fromCart() throws InterruptedException {
		login();
		MainActivity main = start(MainActivity.class, null).get();
		awaitLoaded(); // the home tab has loaded
		click(main, R.id.shopping_trolley_radio);
		ListView cart = list(main, R.id.shop_trolley_listview);
		// Waits for the adapter and the nine rows the seeded cart builds.
		await(() -> cart.getAdapter() != null && cart.getCount() == 9);
		// Ticks the item in row 7, then presses the settle button in row 8.
		clickIn(row(cart, 7), R.id.cart_item_checkbox);
		clickIn(row(cart, 8), R.id.cart_settle_button);
		FirmOrderActivity a = follow(main, FirmOrderActivity.class).get();
		// One line for the single ticked item.
		await(() -> list(a, R.id.firm_order_list).getCount() == 1);
		return a;
	}

	@Test
	public void showsTheOrderAndCreatesItForPay() throws Exception {
		FirmOrderActivity a = fromCart();
		assertEquals(string(a, R.string.firm_order), text(a, R.id.base_title_textview));
		assertEquals("配件专营店", text(a, R.id.firm_order_shop_name_textview));
		assertEquals("快充数据线", rowText(list(a, R.id.firm_order_list), 0, R.id.firm_order_item_name_textview));
		assertEquals("×2", rowText(list(a, R.id.firm_order_list), 0, R.id.firm_order_item_count_textview));
		assertEquals("实付款：¥69.8", text(a, R.id.firm_order_real_pay_textview)); // 59.8 + postage 10
		await(() -> text(a, R.id.firm_order_consignee_textview).startsWith("张三")); // the default address
		type(a, R.id.firm_order_leave_message_edittext, "请尽快发货");

		click(a, R.id.firm_order_pay_button);
		// The order is created over the network before PayActivity starts, so the test waits for a
		// started activity.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("order_type", 0));
		PayOrderInfo info = pay.getParcelableExtra("orderInfo");
		// Compared with a tolerance, since 69.8 has no exact float value.
		assertEquals(69.8f, info.getTotalPrice(), 0.001f);
		// The seller order now exists on the server with status 0.
		assertEquals(0, serverStatus("sellerOrders", info.getOrderId()));
		// Ordering removes the item from the server's cart.
		assertNull(cartLine("P2011")); // ordered from the cart
	}

	@Test
	public void anAddressPickedOnTheAddressScreenIsUsed() throws Exception {
		server.list("addresses").removeAll(); // no default address
		FirmOrderActivity a = fromCart();
		click(a, R.id.firm_order_pay_button);
		// With no address, paying is refused with a toast and no order is made.
		await(() -> "请选择收货地址".equals(toast()));

		click(a, R.id.firm_order_adreess_layout);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// The address screen is started with addressType 1 for the pick.
		assertEquals(1, pick.getIntExtra("addressType", 0));
		AddressInfo address = new AddressInfo();
		address.setName("王五");
		address.setMobileNumber("13700000000");
		// Hands back an address built here instead of running the address screen.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressInfo", address));
		// Clears the recorded starts, so the later peek only sees an activity started by the
		// second pay press.
		shadowOf(a).clearNextStartedActivities();
		assertEquals("王五  13700000000", text(a, R.id.firm_order_consignee_textview));
		click(a, R.id.firm_order_pay_button);
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(PayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
