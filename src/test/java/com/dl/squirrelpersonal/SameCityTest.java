/*
 * Drives the same-city ware screen against the shop server through the CatalogueTestBase helpers.
 * Each test opens the screen from the home page's fifth function and waits for the first page of
 * rows. It then filters, searches, pages or taps a row. Finally it checks the list, the toast, the
 * started intent or the request parameter the server received. The row counts come from the
 * server's seed wares for the session city.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dl.squirrelpersonal.ui.ProductInfoActivity;
import com.dl.squirrelpersonal.ui.SameCityActivity;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import shopserver.ShopServer;

/** The same-city wares of the session city. */
public class SameCityTest extends CatalogueTestBase {

	/**
	 * Waits for all three seed rows of the city, so every test starts from a loaded list and not
	 * from an empty adapter.
	 */
	private SameCityActivity sameCity() throws InterruptedException {
		SameCityActivity a = fromHome(R.id.functional_five, SameCityActivity.class);
		await(() -> rows(list(a, R.id.buy_phone_listview)) == 3);
		return a;
	}

	@Test
	public void listsTheCityByCategoryAndBrandAndOpensAWare() throws Exception {
		SameCityActivity a = sameCity();
		ListView list = list(a, R.id.buy_phone_listview);
		assertEquals(string(a, R.string.same_city_title), text(a, R.id.buy_phone_title));

		// Opening the filter loads the category grid asynchronously, so the await for its three
		// entries must come before the tap.
		click(a, R.id.filter_category);
		GridView categories = (GridView) a.findViewById(R.id.buy_phone_category_grid);
		await(() -> categories.getCount() == 3);
		tap(categories, 0); // 水果
		// Two rows remain after the category filter. Checking row 1's title proves the filter took
		// effect, not only that the count changed.
		await(() -> rows(list) == 2);
		assertEquals("进口香蕉 1kg", rowText(list, 1, R.id.item_ware_title_textview));

		click(a, R.id.filter_brand);
		GridView brands = (GridView) a.findViewById(R.id.buy_phone_brand_grid);
		await(() -> brands.getCount() == 2); // the brands sold in Dalian
		tap(brands, 1); // 牧场
		// The brand filter stacks on the category filter rather than replacing it, leaving one
		// row.
		await(() -> rows(list) == 1);

		tap(list, 0);
		// The tapped row must start the detail screen with the ware id and the same-city page type
		// as extras.
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("W302", detail.getStringExtra("ware_id"));
		assertEquals(SBDConstants.MainPageType.kSameCity, detail.getSerializableExtra("page_type"));
	}

	@Test
	public void searchWithNoMatchEmptiesTheList() throws Exception {
		SameCityActivity a = sameCity();
		click(a, R.id.buy_phone_search_button);
		type(a, R.id.buy_phone_search_edit, "大米"); // sold in Shenyang only
		click(a, R.id.buy_phone_search_ok);
		// A search with no match must toast no_data and clear the list instead of keeping the
		// previous rows.
		await(() -> string(a, R.string.no_data).equals(toast()));
		assertEquals(0, rows(list(a, R.id.buy_phone_listview)));
	}

	@Test
	public void theNextPageKeepsTheListType() throws Exception {
		SameCityActivity a = sameCity();
		// The three rows were the whole city, so the next-page request returns nothing: the screen
		// toasts no_more and keeps its three rows.
		scrollToEnd(list(a, R.id.buy_phone_listview));
		await(() -> string(a, R.string.no_more).equals(toast()));
		assertEquals(3, rows(list(a, R.id.buy_phone_listview)));
	}

	@Test
	public void theAllTabDropsTheBrandAndANextPageComesOnce() throws Exception {
		// Copies of the server's ninth ware, each with a fresh id, bring the city to 3 + 25 = 28
		// wares, which is a 20-row first page and an 8-row second page.
		ObjectNode ware = (ObjectNode) server.list("wares").get(8); // W301, Dalian
		for (int i = 0; i < 25; i++) {
			server.list("wares").add(ware.deepCopy().put("wareId", "W9" + i));
		}
		SameCityActivity a = fromHome(R.id.functional_five, SameCityActivity.class);
		ListView list = list(a, R.id.buy_phone_listview);
		await(() -> rows(list) == 20);
		click(a, R.id.filter_brand);
		GridView brands = (GridView) a.findViewById(R.id.buy_phone_brand_grid);
		await(() -> brands.getCount() == 2);
		tap(brands, 1); // 牧场
		await(() -> rows(list) == 1);

		// Leaving the brand filter through the all tab reloads the first page of 20.
		click(a, R.id.filter_all);
		await(() -> rows(list) == 20);
		// Holding the server's monitor keeps both scroll-ends ahead of any reply. A single
		// next-page request gives 20 + 8 = 28 rows; a duplicate request would give 36.
		synchronized (server) { // two scroll-ends while the server answers nothing
			scrollToEnd(list);
			scrollToEnd(list);
		}
		await(() -> rows(list) == 28);
		// A third scroll-end finds nothing more, so the count must stay at 28.
		scrollToEnd(list);
		await(() -> string(a, R.string.no_more).equals(toast()));
		assertEquals(28, rows(list));

		AtomicReference<String> id = new AtomicReference<>();
		// This route records the id parameter of the next list request and then fails it. The
		// failure toast marks the moment the recorded id can be checked.
		server.route("/api/getCityWareList", req -> {
			id.set(req.param("id"));
			throw new ShopServer.Failure(9999, "boom");
		});
		click(a, R.id.buy_phone_search_button);
		click(a, R.id.buy_phone_search_ok);
		await(() -> "boom".equals(toast()));
		assertEquals("0", id.get()); // no brand asked for on the all tab
	}
}
