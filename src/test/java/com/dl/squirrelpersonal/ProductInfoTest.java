/*
 * Tests the product detail screen, opened from the home phone list or directly by ware id. The SKU
 * groups are a list of grids; choosing a first value enables only the second values that have a
 * product, and clears the second choice. The price follows the chosen product. Cart and buy need a
 * login and a count above zero. Buy now sends exactly one PayProduct to confirm order with a buy
 * order type.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.dl.squirrelpersonal.bean.ItemListAndGridBean;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.ui.BuyPhoneActivity;
import com.dl.squirrelpersonal.ui.FirmOrderActivity;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.ProductInfoActivity;
import com.dl.squirrelpersonal.ui.fragment.WebviewFragment;
import com.dl.squirrelpersonal.util.SBDConstants;

import org.junit.Test;

import java.util.ArrayList;

/** Product detail, its SKU choice, add to cart and buy now. */
public class ProductInfoTest extends CatalogueTestBase {

	private ProductInfoActivity detail(String wareId) throws InterruptedException {
		// The screen loads the ware with this id as a phone page.
		Intent intent = new Intent().putExtra("ware_id", wareId).putExtra("page_type", SBDConstants.MainPageType.kPhone);
		ProductInfoActivity a = start(ProductInfoActivity.class, intent).get();
		// The name is filled only after the ware has loaded.
		await(() -> !text(a, R.id.product_info_name_textview).isEmpty());
		return a;
	}

	/** The SKU group's grid as the list draws it. */
	private static GridView group(Activity a, int group) {
		ListView groups = list(a, R.id.product_info_sku_list);
		// Each SKU group is a grid inside a row of the list; the row is rebuilt through the
		// adapter.
		return (GridView) row(groups, group).findViewById(R.id.item_product_category_grid);
	}

	private static void pick(Activity a, int group, int value) {
		tap(group(a, group), value);
	}

	private static ItemListAndGridBean value(Activity a, int group, int value) {
		// The grid's items carry the enabled and checked state of each value.
		return (ItemListAndGridBean) group(a, group).getAdapter().getItem(value);
	}

	/** Buys now and returns the product that goes to confirm order. */
	private static PayProduct buy(Activity a) {
		click(a, R.id.purchase_button);
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(FirmOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(SBDConstants.OrderType.kBuy, order.getSerializableExtra("order_type"));
		ArrayList<PayProduct> products = order.getParcelableArrayListExtra("order_product_list");
		assertEquals(1, products.size());
		return products.get(0);
	}

	@Test
	public void showsAPhoneThenAddsToCartAndBuys() throws Exception {
		// The first home shortcut opens the phone list, which shows five phones.
		BuyPhoneActivity phones = fromHome(R.id.functional_one, BuyPhoneActivity.class);
		await(() -> rows(list(phones, R.id.buy_phone_listview)) == 5);
		tap(list(phones, R.id.buy_phone_listview), 0);
		org.robolectric.android.controller.ActivityController<ProductInfoActivity> c = follow(phones, ProductInfoActivity.class);
		ProductInfoActivity a = c.get();
		await(() -> "星辰 X1 智能手机".equals(text(a, R.id.product_info_name_textview)));
		assertEquals(string(a, R.string.product_info_title), text(a, R.id.base_title_textview));
		// Two pictures in the pager and two SKU groups: colour and memory.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.product_info_viewpager)).getAdapter().getCount());
		assertEquals(2, list(a, R.id.product_info_sku_list).getCount());

		pick(a, 0, 0); // 黑色
		pick(a, 1, 1); // 128G
		// The price shows only once both values pick one product.
		assertEquals("¥2999.0", text(a, R.id.product_info_price_textview));
		assertEquals("采购价：¥2800.0", text(a, R.id.product_info_purchase_price_textview));

		click(a, R.id.shopping_cart_button);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Logging in while the login screen is open, then pausing and resuming, makes the detail
		// screen act as if just returned to, now logged in.
		login();
		c.pause().resume(); // back from the login screen
		type(a, R.id.product_info_count_edittext, "2");
		click(a, R.id.shopping_cart_button);
		await(() -> string(a, R.string.add_cart_success).equals(toast()));
		// The server's cart holds the picked product with the typed count.
		assertEquals(2, cartLine("P1012").path("count").asInt());

		PayProduct product = buy(a);
		assertEquals("P1012", product.productId);
		assertEquals(2, product.count);

		// The name opens a web page fragment in the base container; the back button removes it
		// without closing the activity.
		click(a, R.id.product_info_name_layout);
		await(() -> a.getSupportFragmentManager().findFragmentById(R.id.base_container) instanceof WebviewFragment);
		click(a, R.id.base_left_button);
		assertFalse(a.isFinishing());
		assertNotNull(a.findViewById(R.id.product_info_name_textview));
	}

	@Test
	public void aFirstValueDisablesTheSecondValuesWithoutAProduct() throws Exception {
		login();
		ProductInfoActivity a = detail("W101");
		pick(a, 0, 1); // 白色: no 128G
		// White has 64G but no 128G, so only the first memory value stays enabled.
		assertTrue(value(a, 1, 0).isEnable());
		assertFalse(value(a, 1, 1).isEnable());
		pick(a, 1, 1);
		// A disabled value cannot be checked, so the memory group is still unchosen.
		assertFalse(value(a, 1, 1).isCheck());
		click(a, R.id.purchase_button);
		assertEquals(string(a, R.string.notice_choose) + "内存", toast());

		pick(a, 1, 0); // 64G
		assertEquals("¥2699.0", text(a, R.id.product_info_price_textview));
		// White with 64G is P1013.
		assertEquals("P1013", buy(a).productId);

		// another first value clears the second choice and enables what it has
		pick(a, 0, 0);
		assertTrue(value(a, 1, 1).isEnable());
		assertFalse(value(a, 1, 0).isCheck());
		click(a, R.id.purchase_button);
		assertEquals(string(a, R.string.notice_choose) + "内存", toast());
	}

	@Test
	public void aWareWithoutChoicesSellsItsProductAndNeedsACount() throws Exception {
		login();
		ProductInfoActivity a = detail("W103");
		assertEquals("¥1799.0", text(a, R.id.product_info_price_textview));
		// An empty count is refused and reset to 1.
		type(a, R.id.product_info_count_edittext, "");
		click(a, R.id.purchase_button);
		assertEquals(string(a, R.string.count_more_than), toast());
		assertEquals("1", text(a, R.id.product_info_count_edittext));
		type(a, R.id.product_info_count_edittext, "0");
		click(a, R.id.shopping_cart_button);
		assertEquals(string(a, R.string.count_more_than), toast());
		assertEquals("1", text(a, R.id.product_info_count_edittext));
		// With no choices to make, the ware's only product is bought.
		assertEquals("P1031", buy(a).productId);
	}
}
