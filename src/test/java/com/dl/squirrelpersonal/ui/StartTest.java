/*
 * Covers the first start from SplashActivity's three-page guide through SelectCityActivity to
 * MainActivity, and the city list's order, letter grouping, side bar and caching. The located city
 * comes from the squirrel.location.city system property and arrives about a second after
 * SelectCityActivity opens, so openCities advances the main looper by a second before waiting for
 * the list. Cities are added to server.list("cities") before opening, and server.state's
 * citiesUpdateTimestamp decides whether the stored list is reused.
 */
package com.dl.squirrelpersonal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.util.CommonUtils;

import org.junit.Test;

import java.time.Duration;

/** The guide, city selection, later starts. */
public class StartTest extends StartTestBase {

	/** Whether a TextView with this text is shown inside the window (not on an off-screen page). */
	static boolean onScreen(View root, String text) {
		// Searches the view tree depth first for a TextView with exactly this text; a match counts
		// only when it is shown and has a visible rectangle, so text on a guide page outside the
		// window gives false.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.isShown() && root.getGlobalVisibleRect(new Rect());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (onScreen(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Opens city selection and waits for the list; the location (a setting) arrives a second later. */
	private SelectCityActivity openCities(String location) throws Exception {
		System.setProperty("squirrel.location.city", location);
		SelectCityActivity a = start(SelectCityActivity.class, null).get();
		// Moving the main looper's clock on by a second lets the delayed location delivery run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		await(() -> list(a).getCount() > 0);
		settle();
		return a;
	}

	private static ListView list(SelectCityActivity a) {
		return (ListView) a.findViewById(R.id.city_listview);
	}

	private static City row(SelectCityActivity a, int position) {
		return (City) list(a).getAdapter().getItem(position);
	}

	private static void letter(SelectCityActivity a, String letter) {
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.city_side_bar);
		// The side bar's children run #, then A to Z, so a letter's index in this string is its
		// child; for example F is child 6.
		bar.getChildAt("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter)).performClick();
		// The main looper runs the next 100 ms so the jump requested by the click takes effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void addCities(String letter, int count) {
		for (int i = 0; i < count; i++) {
			// Names such as F0 and F1 all sort under the given letter, with codes 90, 91 and on.
			server.list("cities").addObject().put("name", letter + i).put("code", "9" + i).put("isChoose", 0);
		}
	}

	@Test
	public void launcherShowsTheFirstGuidePage() {
		SplashActivity a = start(SplashActivity.class, null).get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.splash_viewpager);
		// Three guide pages, starting at the first, whose text is inside the window.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(onScreen(a.getWindow().getDecorView(), a.getString(R.string.guide_first_text)));
	}

	@Test
	public void guideThenCityThenMainScreenAndLaterStartsGoStraightToMain() throws Exception {
		SplashActivity splash = start(SplashActivity.class, null).get();
		((ViewPager) splash.findViewById(R.id.splash_viewpager)).setCurrentItem(2, false);
		idle();
		assertTrue(onScreen(splash.getWindow().getDecorView(), splash.getString(R.string.guide_third_text)));
		click(splash, R.id.start_location_btn);

		System.setProperty("squirrel.location.city", "大连市");
		SelectCityActivity cities = follow(splash, SelectCityActivity.class).get();
		await(() -> list(cities).getCount() > 0);
		settle();
		int shenyang = 1;
		assertEquals("沈阳市", row(cities, shenyang).getName());
		// The assertion on the name guards the position clicked.
		list(cities).performItemClick(null, shenyang, shenyang);

		// Choosing a city stores it in the session, marks the guide shown and finishes, starting
		// MainActivity for that city.
		assertEquals("210100", SessionManager.getInstance().getCity().getCode());
		assertTrue(CommonUtils.isGuideShown());
		assertTrue(cities.isFinishing());
		MainActivity main = follow(cities, MainActivity.class).get();
		assertEquals("沈阳市", text(main, R.id.base_left_button));
		await(() -> sections(main).getAdapter().getCount() > 0);
		settle();

		SplashActivity later = start(SplashActivity.class, null).get();
		// Once the guide is marked shown, a later splash start finishes at once and starts
		// MainActivity.
		assertTrue(later.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listedLocationComesFirstThenRecommendedThenLettersWithNumbersLast() throws Exception {
		server.list("cities").addObject().put("name", "3号城").put("code", "900").put("isChoose", 0);
		SelectCityActivity a = openCities("大连市");
		// Index 0 is the located row, 1 and 2 the recommended cities, 3 to 6 the cities by letter,
		// and 7 is 3号城, filed under # because its name starts with a digit.
		String[] names = {"大连市", "大连市", "沈阳市", "鞍山市", "北京市", "大连市", "沈阳市", "3号城"};
		assertEquals(names.length, list(a).getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], row(a, i).getName());
		}
		assertEquals("210200", row(a, 0).getCode());
		assertEquals("#", row(a, 7).getSortLetters());
	}

	@Test
	public void aCityIsFiledUnderTheReadingOfItsWholeName() throws Exception {
		server.list("cities").addObject().put("name", "重庆市").put("code", "500100").put("isChoose", 0);
		SelectCityActivity a = openCities("大连市");
		// located, two recommended, 鞍山市, 北京市, then 重庆市 under C, not Z
		assertEquals("重庆市", row(a, 5).getName());
		assertEquals("C", row(a, 5).getSortLetters());
	}

	@Test
	public void letterBarJumpsToItsLetterCountingTheLocatedRowOnlyWhenShown() throws Exception {
		addCities("F", 20);
		SelectCityActivity listed = openCities("大连市");
		letter(listed, "F");
		// located + 2 recommended + A, B, D
		assertEquals(6, list(listed).getFirstVisiblePosition());

		SelectCityActivity unlisted = openCities("上海市");
		assertEquals("大连市", row(unlisted, 0).getName());
		letter(unlisted, "F");
		// 上海市 is not in the list, so no located row is shown, row 0 is a recommended city and F
		// begins one row earlier, at 5.
		assertEquals(5, list(unlisted).getFirstVisiblePosition());
	}

	@Test
	public void unchangedTimestampReusesTheStoredList() throws Exception {
		SelectCityActivity first = openCities("上海市");
		int count = list(first).getCount();
		// 营口市 is added only after the first fetch has been stored.
		server.list("cities").addObject().put("name", "营口市").put("code", "210800").put("isChoose", 0);

		SelectCityActivity second = openCities("上海市");
		assertEquals(count, list(second).getCount());

		// A new timestamp makes the next open fetch the list again, picking up the added city.
		server.state.put("citiesUpdateTimestamp", 1800000000L);
		SelectCityActivity third = openCities("上海市");
		assertEquals(count + 1, list(third).getCount());
	}
}
