package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.Checkable;

import com.alipay.sdk.app.PayTask;
import com.dl.squirrelpersonal.bean.PhoneRecharge;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.OtherPaymentActivity;
import com.dl.squirrelpersonal.ui.RechargePaymentActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

/** Phone recharge and its confirm-payment screen. */
public class PhoneRechargeTest extends AccountTestBase {

	/**
	 * The grid's amounts in position order.
	 */
	private static final int[] AMOUNTS = { 10, 20, 30, 50, 100, 200 };

	private static void pickAmount(Activity a, int position) {
		((AdapterView<?>) a.findViewById(R.id.phone_charges_amount_gridview)).performItemClick(null, position, position);
	}

	/** Recharges 13800000000 with the amount at the position; returns the confirm-payment screen. */
	private Activity confirm(int position) {
		// Each call starts a fresh recharge screen, so earlier choices do not carry over.
		Activity a = start(RechargePaymentActivity.class, null).get();
		type(a, R.id.phone_charges_number_edit, "13800000000");
		pickAmount(a, position);
		click(a, R.id.immediate_recharge_button);
		return follow(a, OtherPaymentActivity.class).get();
	}

	private JsonNode lastOrder() {
		// The newest recharge order is the last in the server's list.
		return server.list("rechargeOrders").get(server.list("rechargeOrders").size() - 1);
	}

	@Test
	public void rechargeChecksTheNumberAndTheAmount() {
		Activity a = start(RechargePaymentActivity.class, null).get();
		assertEquals(string(a, R.string.recharge_payment_title), text(a, R.id.base_title_textview));
		click(a, R.id.immediate_recharge_button);
		assertEquals(string(a, R.string.phone_number_null_notice), toast());
		// A number starting with 2 is refused as malformed.
		type(a, R.id.phone_charges_number_edit, "23800000000");
		click(a, R.id.immediate_recharge_button);
		assertEquals(string(a, R.string.phone_number_error), toast());
		type(a, R.id.phone_charges_number_edit, "13800000000");
		click(a, R.id.immediate_recharge_button);
		assertEquals(string(a, R.string.choose_amount), toast());

		// each label gives its amount: the label less its unit
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.phone_charges_amount_gridview);
		for (int i = 0; i < AMOUNTS.length; i++) {
			pickAmount(a, i);
			assertTrue(((Checkable) grid.getAdapter().getView(i, null, grid)).isChecked());
			click(a, R.id.immediate_recharge_button);
			// Each click queues one intent, and taking it here leaves the queue empty for the next
			// amount.
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(OtherPaymentActivity.ShowLayout.PHONECHARGES, next.getSerializableExtra("payKey"));
			PhoneRecharge recharge = next.getParcelableExtra("payParam");
			assertEquals("13800000000", recharge.getNumber());
			assertEquals(AMOUNTS[i], recharge.getAmount());
		}
	}

	@Test
	public void confirmAsksForAMethodAndALogin() {
		Activity a = confirm(2);
		assertEquals(string(a, R.string.sure_payment), text(a, R.id.base_title_textview));
		assertEquals("13800000000", text(a, R.id.other_payment_phone_number_text));
		assertEquals("30" + string(a, R.string.yuan), text(a, R.id.other_payment_phone_amount_text));
		click(a, R.id.other_payment_apply_button);
		assertEquals(string(a, R.string.choose_payment_method), toast());
		click(a, R.id.balance_radio);
		click(a, R.id.other_payment_apply_button);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void balancePaysAtOnceUnlessTooLow() throws Exception {
		login();
		int before = server.list("rechargeOrders").size();
		Activity low = confirm(5); // 200 of a balance of 100
		click(low, R.id.balance_radio);
		click(low, R.id.other_payment_apply_button);
		await(() -> "余额不足".equals(toast()));
		// The refused payment creates no order.
		assertEquals(before, server.list("rechargeOrders").size());

		Activity a = confirm(2);
		click(a, R.id.balance_radio);
		click(a, R.id.other_payment_apply_button);
		await(() -> string(a, R.string.recharges_success).equals(toast()));
		assertTrue(a.isFinishing());
		JsonNode order = lastOrder();
		// A balance recharge is type 2 and is stored as paid; 100 − 30 leaves 70.
		assertEquals(2, order.path("type").asInt());
		assertEquals(0, order.path("status").asInt()); // paid
		assertEquals("13800000000", order.path("rechargeAccount").asText());
		assertEquals(30, order.path("rechargeAmount").asInt());
		assertEquals(70, server.state.path("balances").path("10001").asInt());
	}

	@Test
	public void alipayAndWechatLeaveTheOrderUnpaidUnlessPaid() throws Exception {
		login();
		// The order count before this test's orders, so each payment attempt can be counted.
		int before = server.list("rechargeOrders").size();
		Activity a = confirm(0);
		click(a, R.id.alipay_radio);
		click(a, R.id.other_payment_apply_button);
		await(() -> string(a, R.string.pay_cancel).equals(toast()));
		assertEquals(before + 1, server.list("rechargeOrders").size());
		// The unpaid Alipay attempt still records an order with status 99.
		assertEquals(99, lastOrder().path("status").asInt());
		click(a, R.id.wxpay_radio);
		click(a, R.id.other_payment_apply_button);
		// WeChat adds its own unpaid order.
		await(() -> server.list("rechargeOrders").size() == before + 2);
		assertEquals(99, lastOrder().path("status").asInt());
		// Position 0 is 10.
		assertEquals(10, lastOrder().path("payAmount").asInt());

		PayTask.payNext(); // this time Alipay pays
		click(a, R.id.alipay_radio);
		click(a, R.id.other_payment_apply_button);
		await(() -> server.list("rechargeOrders").size() == before + 3 && lastOrder().path("status").asInt() == 0);
		await(a::isFinishing);
		// A paid Alipay recharge leaves the balance of 100 as it was.
		assertEquals(100, server.state.path("balances").path("10001").asInt());
	}
}
