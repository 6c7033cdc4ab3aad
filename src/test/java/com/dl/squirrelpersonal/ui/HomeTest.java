/*
 * Opens MainActivity for a chosen city through StartTestBase.openMain and checks the home tab
 * against the server's data for that city: the banner pager, the list of goods sections whose
 * children each hold one GridView, and the function cells. Sections load asynchronously, so each
 * test awaits the section count and a grid's size before reading cells. Clicks on grid cells and
 * function cells are judged by the intents Robolectric records as started, each read once with
 * getNextStartedActivity.
 */
package com.dl.squirrelpersonal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.SBDConstants;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The home tab's banners, goods sections of the session's city and function cells. */
public class HomeTest extends StartTestBase {

	/**
	 * Reads a laid-out child, so the cell must already exist; getChildAt counts visible children,
	 * which match adapter positions while the grid starts at its first item.
	 */
	private static String cellText(GridView grid, int cell, int id) {
		return ((TextView) grid.getChildAt(cell).findViewById(id)).getText().toString();
	}

	private static void tap(GridView grid, int cell) {
		// The cell index is passed as both the position and the id of the click.
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
	}

	@Test
	public void bannersAndSectionsOfTheCityAndACellOpensItsDetail() throws Exception {
		MainActivity a = openMain("大连市", "210200").get();
		// phones (3, padded to 4 by a picture), parts, same-city wares, numbers (3, padded)
		await(() -> sections(a).getChildCount() == 4 && grid(a, 0).getCount() == 4);
		// Dalian's data has two banners.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.news_iamge_viewpager)).getAdapter().getCount());

		GridView phones = grid(a, 0);
		assertEquals("热销手机", ((TextView) sections(a).getChildAt(0).findViewById(R.id.item_list_lable_textview)).getText());
		assertEquals("星辰 X1 智能手机", cellText(phones, 0, R.id.goods_brief_info_textview));
		assertEquals(a.getString(R.string.squirrel_goods_price) + "2699.0", cellText(phones, 0, R.id.goods_price_textview));
		assertEquals(2, grid(a, 1).getCount());
		GridView numbers = grid(a, 3);
		assertEquals(4, numbers.getCount());
		assertEquals("18904118888", cellText(numbers, 0, R.id.goods_brief_info_textview));

		// Cell 1 is the second phone, W102, and its detail opens as a phone page.
		tap(phones, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(SBDConstants.MainPageType.kPhone, detail.getSerializableExtra("page_type"));
		assertEquals("W102", detail.getStringExtra("ware_id"));

		// Cell 3 is the padding picture, expected to start nothing, so the start awaited after
		// tapping the first number must be the number screen.
		tap(phones, 3);
		tap(numbers, 0);
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent number = shadowOf(a).getNextStartedActivity();
		assertEquals(NumberInfoActivity.class.getName(), number.getComponent().getClassName());
		assertNotNull(number.getParcelableExtra("mobile_card_item"));
	}

	@Test
	public void anotherCityShowsItsOwnSectionsAndAnEmptyOneItsPicture() throws Exception {
		MainActivity a = openMain("沈阳市", "210100").get();
		// grid(a, 2) stays null until the third section is built, so it is checked before its
		// count.
		await(() -> sections(a).getChildCount() == 3 && grid(a, 2) != null && grid(a, 2).getCount() == 2);
		assertEquals(1, grid(a, 0).getCount());
		assertEquals(0, grid(a, 1).getCount());
		// The second section has no goods, so its emptyView shows; this is awaited because it is
		// set asynchronously.
		await(() -> sections(a).getChildAt(1).findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
	}

	@Test
	public void functionCellsOpenTheirScreensAndExpressAsksForLoginFirst() throws Exception {
		ActivityController<MainActivity> c = openMain("大连市", "210200");
		MainActivity a = c.get();
		int[] cells = {R.id.functional_one, R.id.functional_two, R.id.functional_three, R.id.functional_four,
				R.id.functional_five, R.id.functional_six, R.id.functional_nine};
		Class<?>[] screens = {BuyPhoneActivity.class, BuyPartActivity.class, SelectNumberActivity.class,
				RechargePaymentActivity.class, SameCityActivity.class, ConvenientPersonalActivity.class,
				BroadBandActivity.class};
		// getNextStartedActivity removes each intent it returns, so every check sees only the
		// start caused by its own click.
		for (int i = 0; i < cells.length; i++) {
			click(a, cells[i]);
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		click(a, R.id.functional_eight);
		// The eighth cell starts nothing and only toasts.
		assertEquals(a.getString(R.string.functional_not_deploy), toast());

		click(a, R.id.functional_seven);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// After login, the pause and resume bring the user on to ExpressPersonalActivity, the
		// screen asked for before logging in.
		login();
		c.pause().resume();
		assertEquals(ExpressPersonalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
