/*
 * Drives AddCostActivity through its payment pages. The test without login checks back navigation
 * between the cost list, the other-payment page and the bank pages. The logged-in test checks
 * amount validation and the money orders stored on the server.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.dl.squirrelpersonal.ui.AddCostActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

/** Add cost, its "other" payment and its bank payment screens. */
public class AddCostTest extends AccountTestBase {

	private static boolean shown(Activity a, int id) {
		View v = a.findViewById(id);
		// isShown also needs every ancestor to be visible, so a page hidden by its parent counts
		// as not shown, and a missing id gives false.
		return v != null && v.isShown();
	}

	@Test
	public void otherAndCashOpenTheirScreensAndBackReturns() {
		Activity a = start(AddCostActivity.class, null).get();
		assertEquals(string(a, R.string.func_add_cost_title), text(a, R.id.base_title_textview));
		assertEquals(10, ((AdapterView<?>) a.findViewById(R.id.add_cost_listview)).getAdapter().getCount());

		click(a, R.id.add_cost_other_button);
		assertTrue(shown(a, R.id.other_payment_amount_edit));
		assertTrue(a.findViewById(R.id.other_payment_amount_edit).isEnabled());
		assertFalse(shown(a, R.id.other_payment_phone_layout));
		// Back from a sub-page returns to the cost list instead of closing the screen.
		click(a, R.id.base_left_button);
		assertTrue(shown(a, R.id.add_cost_listview));

		click(a, R.id.add_cost_cash_button);
		click(a, R.id.bank_choose_layout);
		assertTrue(shown(a, R.id.bank_cards_listview));
		assertEquals(0, ((AdapterView<?>) a.findViewById(R.id.bank_cards_listview)).getAdapter().getCount());
		click(a, R.id.base_left_button);
		assertTrue(shown(a, R.id.bank_choose_layout));
		// From the bank page, one back reaches the cost list and the next one finishes the
		// activity.
		click(a, R.id.base_left_button);
		click(a, R.id.base_left_button);
		assertTrue(a.isFinishing());
	}

	@Test
	public void topUpChecksTheAmountAndCreatesAnUnpaidMoneyOrder() throws Exception {
		login();
		Activity a = start(AddCostActivity.class, null).get();
		click(a, R.id.add_cost_other_button);
		click(a, R.id.wxpay_radio);
		click(a, R.id.other_payment_apply_button);
		assertEquals(string(a, R.string.payment_amount_null_notice), toast());
		// An empty amount and a zero amount give different notices. The later wait for exactly one
		// order shows that neither reached the server.
		type(a, R.id.other_payment_amount_edit, "0");
		click(a, R.id.other_payment_apply_button);
		assertEquals(string(a, R.string.payment_amount_error_notice), toast());

		type(a, R.id.other_payment_amount_edit, "25");
		click(a, R.id.other_payment_apply_button);
		await(() -> server.list("moneyOrders").size() == 1);
		click(a, R.id.alipay_radio);
		// A lone "." fails the same check as zero, while "12.5" is accepted with its fraction.
		type(a, R.id.other_payment_amount_edit, ".");
		click(a, R.id.other_payment_apply_button);
		assertEquals(string(a, R.string.payment_amount_error_notice), toast());
		type(a, R.id.other_payment_amount_edit, "12.5");
		click(a, R.id.other_payment_apply_button);
		await(() -> server.list("moneyOrders").size() == 2);
		// Orders are listed in the order they were made: index 0 is the wxpay_radio order of 25,
		// and index 1 is the alipay_radio order of 12.5.
		JsonNode wx = server.list("moneyOrders").get(0);
		JsonNode ali = server.list("moneyOrders").get(1);
		// 10001 is the user id the server stores for the logged-in session, the same key that
		// cartLine reads carts under.
		assertEquals("10001", wx.path("userId").asText());
		assertEquals(25.0, wx.path("money").asDouble(), 0);
		assertEquals(12.5, ali.path("money").asDouble(), 0);
		assertEquals(99, ali.path("status").asInt());
	}
}
