package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

/**
 * Pay an unpaid mall order (S1005, 1299) from the orders tab with Alipay or
 * WeChat. The stand-ins answer unpaid unless the test says the next payment is paid.
 */
public class PayTest extends CatalogueTestBase {

	/**
	 * Set by pay(), so shownStatus reads the same orders tab.
	 */
	private MainActivity main;

	/** Opens the pay screen from the unpaid order's button in the orders tab. */
	private PayActivity pay() throws InterruptedException {
		main = openOrders();
		// The right-hand button on the third row is the unpaid order's pay button.
		clickIn(row(list(main, R.id.order_list_view), 2), R.id.order_bottom_right_button);
		PayActivity a = follow(main, PayActivity.class).get();
		assertEquals(string(a, R.string.pay_money) + "1299.0", text(a, R.id.pay_money_textview));
		return a;
	}

	/** The status that the orders tab shows for S1005. */
	private String shownStatus() {
		// Row 0 carries S1005's status text.
		return ((TextView) row(list(main, R.id.order_list_view), 0).findViewById(R.id.text_status)).getText().toString();
	}

	/** WeChat brings its answer back by starting the app's WXPayEntryActivity. */
	private WXPayEntryActivity weChatAnswer(PayActivity a) throws InterruptedException {
		// The WeChat answer comes back asynchronously, so the test waits until something is queued
		// to start.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return follow(a, WXPayEntryActivity.class).get();
	}

	@Test
	public void noMethodChosenAsksForOne() throws Exception {
		PayActivity a = pay();
		click(a, R.id.firm_order_pay_button);
		assertEquals(string(a, R.string.choose_payment_method), toast());
	}

	@Test
	public void alipayUnpaidLeavesTheOrderUnpaid() throws Exception {
		PayActivity a = pay();
		click(a, R.id.alipay_radio);
		click(a, R.id.firm_order_pay_button);
		await(() -> string(a, R.string.pay_cancel).equals(toast()));
		assertEquals(0, serverStatus("sellerOrders", "S1005"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void alipayPaidMarksTheOrderPaidAndClosesPay() throws Exception {
		PayActivity a = pay();
		// Makes the next Alipay payment answer paid.
		PayTask.payNext();
		click(a, R.id.alipay_radio);
		click(a, R.id.firm_order_pay_button);
		await(() -> string(a, R.string.pay_success).equals(toast()));
		// 10 is the paid status, 0 unpaid.
		assertEquals(10, serverStatus("sellerOrders", "S1005"));
		assertEquals(OrderStatusUtils.getOrderStatusText(10), shownStatus());
		assertTrue(a.isFinishing());
	}

	@Test
	public void weChatUnpaidShowsItsErrorAndLeavesTheOrderUnpaid() throws Exception {
		PayActivity a = pay();
		click(a, R.id.wxpay_radio);
		click(a, R.id.firm_order_pay_button);
		WXPayEntryActivity result = weChatAnswer(a);
		assertEquals("微信支付不可用", toast());
		assertTrue(result.isFinishing());
		assertEquals(0, serverStatus("sellerOrders", "S1005"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void weChatPaidMarksTheOrderPaidAndClosesPay() throws Exception {
		PayActivity a = pay();
		// Makes the next WeChat payment paid and notify the server's pay notification endpoint.
		WXAPIFactory.payNext(server.url() + "/api/wxPayNotify");
		click(a, R.id.wxpay_radio);
		click(a, R.id.firm_order_pay_button);
		weChatAnswer(a);
		assertEquals(string(a, R.string.pay_success), toast());
		assertEquals(10, serverStatus("sellerOrders", "S1005"));
		// Lets the tab process the update before its row is read.
		idle();
		assertEquals(OrderStatusUtils.getOrderStatusText(10), shownStatus());
		assertTrue(a.isFinishing());
	}
}
