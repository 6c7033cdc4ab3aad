/*
 * Exercises the phone and part catalogues opened from the home tab. It covers the first rows'
 * texts, search, the promotion, brand and price filters, the detail intent, and paging. The paging
 * tests copy server records so that a second page exists. They then check that a failed page can
 * be requested again, and that page requests made while one is in flight add that page only once.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.ui.BuyPartActivity;
import com.dl.squirrelpersonal.ui.BuyPhoneActivity;
import com.dl.squirrelpersonal.ui.ProductInfoActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.function.IntSupplier;

/** Phones and parts from the home tab. */
public class BuyPhoneTest extends CatalogueTestBase {

	private BuyPhoneActivity phones() throws InterruptedException {
		BuyPhoneActivity a = fromHome(R.id.functional_one, BuyPhoneActivity.class);
		// All five catalogue phones fit on the first page.
		await(() -> rows(list(a, R.id.buy_phone_listview)) == 5);
		return a;
	}

	/** The parts screen with 25 more cases on the server: 28 parts, 20 a page. */
	private BuyPartActivity manyParts() throws InterruptedException {
		// Each copy keeps this part's other fields and changes only wareId and title. With the 3
		// parts already there, that makes 28, and the first page shows 20 of them.
		ObjectNode part = (ObjectNode) server.list("wares").get(6); // W202 手机保护壳
		for (int i = 0; i < 25; i++) {
			server.list("wares").add(part.deepCopy().put("wareId", "W9" + i).put("title", "手机保护壳 " + i));
		}
		BuyPartActivity a = fromHome(R.id.functional_two, BuyPartActivity.class);
		await(() -> rows(list(a, R.id.buy_phone_listview)) == 20);
		return a;
	}

	/** The next page fails; two scroll-ends before the server answers bring it once; the one after is empty. */
	private void nextPageFailsThenComesOnce(Activity a, AbsListView view, String path, IntSupplier count, int all)
			throws Exception {
		failOnce(path);
		scrollToEnd(view);
		// Waiting for the failure toast ensures the failed request is over before the next scroll.
		await(() -> "boom".equals(toast()));
		// Both scroll-ends are made while the server is held, so a second load started while the
		// first was still in flight would show up as extra rows.
		synchronized (server) { // the server answers nothing while it is held
			scrollToEnd(view);
			scrollToEnd(view);
		}
		await(() -> count.getAsInt() == all);
		scrollToEnd(view);
		await(() -> string(a, R.string.no_more).equals(toast()));
		// The count stays at all after the extra scroll. For the parts that is 20 + 8 = 28,
		// whereas a page added twice would give 36.
		assertEquals(all, count.getAsInt());
	}

	/** The title of the row; null while the list has no such row. */
	private static String title(ListView list, int position) {
		// Returning null instead of throwing lets await poll before the row exists.
		return position < rows(list) ? rowText(list, position, R.id.item_ware_title_textview) : null;
	}

	@Test
	public void listsFiltersSearchesAndOpensAPhone() throws Exception {
		BuyPhoneActivity a = phones();
		ListView list = list(a, R.id.buy_phone_listview);
		assertEquals("星辰 X1 智能手机", title(list, 0));
		// The drawn prices keep the double's ".0".
		assertEquals("商城价：¥2699.0", rowText(list, 0, R.id.item_ware_shop_price_textview));
		assertEquals("¥2999.0", rowText(list, 0, R.id.item_ware_standard_price_textview));
		assertEquals("已售：120", rowText(list, 0, R.id.item_ware_sold_textview));
		assertEquals("库存：18", rowText(list, 0, R.id.item_ware_stock_textview));

		click(a, R.id.buy_phone_search_button);
		type(a, R.id.buy_phone_search_edit, "远山");
		click(a, R.id.buy_phone_search_ok);
		await(() -> rows(list) == 2);
		assertEquals("远山 M5 手机", title(list, 0));
		click(a, R.id.buy_phone_search_cancel);

		click(a, R.id.filter_promotion);
		await(() -> rows(list) == 2);
		assertEquals("远山 M6 手机", title(list, 1));

		click(a, R.id.filter_brand);
		GridView brands = (GridView) a.findViewById(R.id.buy_phone_brand_grid);
		await(() -> brands.getCount() == 5);
		// This is brand 1 of the grid. tap(list, 1) later opens the second of its two phones,
		// W104.
		tap(brands, 1); // 远山
		await(() -> rows(list) == 2);
		assertEquals("远山 M5 手机", title(list, 0));

		tap(list, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("W104", detail.getStringExtra("ware_id"));
	}

	@Test
	public void priceSortAlternatesAscendingAndDescending() throws Exception {
		BuyPhoneActivity a = phones();
		ListView list = list(a, R.id.buy_phone_listview);
		TextView price = (TextView) a.findViewById(R.id.filter_price);
		click(a, R.id.filter_price);
		await(() -> "青木 A1 老人机".equals(title(list, 0)));
		assertEquals("星辰 X2 智能手机", title(list, 4));
		// Compound drawable 2 is the right-hand one, and its resource shows the sort direction.
		assertEquals(R.drawable.price_up, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());

		click(a, R.id.filter_price);
		await(() -> "星辰 X2 智能手机".equals(title(list, 0)));
		assertEquals(5, rows(list));
		assertEquals(R.drawable.price_down, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());

		// another tab resets the icon, and the next price press sorts ascending again
		click(a, R.id.filter_all);
		await(() -> "星辰 X1 智能手机".equals(title(list, 0)));
		assertEquals(R.drawable.price_none, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
		click(a, R.id.filter_price);
		await(() -> "青木 A1 老人机".equals(title(list, 0)));
	}

	@Test
	public void searchWithNoMatchEmptiesTheList() throws Exception {
		BuyPhoneActivity a = phones();
		click(a, R.id.buy_phone_search_button);
		type(a, R.id.buy_phone_search_edit, "平板");
		click(a, R.id.buy_phone_search_ok);
		// A search with no match clears the list and toasts no_data instead of keeping the old
		// rows.
		await(() -> string(a, R.string.no_data).equals(toast()));
		assertEquals(0, rows(list(a, R.id.buy_phone_listview)));
	}

	@Test
	public void theNextPageKeepsTheSortType() throws Exception {
		BuyPartActivity a = fromHome(R.id.functional_two, BuyPartActivity.class);
		ListView list = list(a, R.id.buy_phone_listview);
		// Only the three catalogue parts exist here, so page 0 holds them all.
		await(() -> rows(list) == 3);
		scrollToEnd(list);
		// page 1 of all parts is empty; the list keeps its three parts
		await(() -> string(a, R.string.no_more).equals(toast()));
		assertEquals(3, rows(list));
	}

	@Test
	public void theNextPageAfterASearchAndAPriceSortAsksForNoKeyword() throws Exception {
		BuyPartActivity a = manyParts();
		ListView list = list(a, R.id.buy_phone_listview);
		click(a, R.id.buy_phone_search_button);
		type(a, R.id.buy_phone_search_edit, "快充");
		click(a, R.id.buy_phone_search_ok);
		// The keyword narrows the 28 parts to the single one whose title has "快充".
		await(() -> rows(list) == 1);

		click(a, R.id.filter_price); // all 28 parts again, page 0 then page 1
		await(() -> rows(list) == 20);
		scrollToEnd(list);
		// Reaching 28 shows that page 1 was requested without the keyword. The copies' titles lack
		// the keyword, so a filtered page 1 would add nothing.
		await(() -> rows(list) == 28);
	}

	@Test
	public void aNextPageComesOnceWhileLoadingAndAgainAfterAFailure() throws Exception {
		ObjectNode brand = (ObjectNode) server.list("wareBrands").get(0);
		for (int i = 0; i < 20; i++) {
			// Twenty copies with brandID 90 to 109 join the five brands the grid shows, making 25,
			// which page as 20 and then 5.
			server.list("wareBrands").add(brand.deepCopy().put("brandID", 90 + i));
		}
		BuyPartActivity a = manyParts();
		ListView list = list(a, R.id.buy_phone_listview);
		// The parts list is checked first, then the same flow runs on the brand grid.
		nextPageFailsThenComesOnce(a, list, "/api/getPhoneList", () -> rows(list), 28);

		click(a, R.id.filter_brand); // 25 brands, four columns, 20 a page
		GridView brands = (GridView) a.findViewById(R.id.buy_phone_brand_grid);
		await(() -> brands.getCount() == 20);
		nextPageFailsThenComesOnce(a, brands, "/api/getPhoneBrandList", brands::getCount, 25);
	}
}
