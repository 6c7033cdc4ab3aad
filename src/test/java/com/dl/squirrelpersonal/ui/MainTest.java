/*
 * Exercises MainActivity opened through StartTestBase.openMain, by default for 大连市 with code
 * 210200: the radio-button tabs and title, the city button and its result, back handling, the
 * connectivity broadcast and the upgrade dialog from the version check at start. Tabs other than
 * home need a session; the tests play the LoginActivity round trip with login() and a pause and
 * resume of the ActivityController. The upgrade tests edit the server's appUpgrade record before
 * opening and wait for a dialog with awaitDialog, since the check answers asynchronously.
 */
package com.dl.squirrelpersonal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.dialog.ForceUpgradeDialog;
import com.dl.squirrelpersonal.ui.dialog.NormalUpgradeDialog;
import com.dl.squirrelpersonal.ui.fragment.TabOrderFragment;
import com.dl.squirrelpersonal.util.CommonUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** The main screen's title bar and tabs, the version check at start, a lost network. */
public class MainTest extends StartTestBase {

	private ActivityController<MainActivity> openMain() throws Exception {
		return openMain("大连市", "210200");
	}

	private static boolean checked(MainActivity a, int radio) {
		return ((RadioButton) a.findViewById(radio)).isChecked();
	}

	private static String started(MainActivity a) {
		// Removes the next started intent, so two calls in a row read two different starts.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tabsAskForLoginAndShowTheAskedTabAfterIt() throws Exception {
		ActivityController<MainActivity> c = openMain();
		MainActivity a = c.get();
		click(a, R.id.shopping_trolley_radio);
		assertEquals(LoginActivity.class.getName(), started(a));
		// Returning without a login leaves the home tab checked and its title shown.
		c.pause().resume();
		assertTrue(checked(a, R.id.home_radio));
		assertEquals(a.getString(R.string.home_button_title), text(a, R.id.base_title_textview));

		click(a, R.id.order_radio);
		assertEquals(LoginActivity.class.getName(), started(a));
		login();
		// With a session, the resume shows the order tab that was asked for; idle runs the main
		// looper so the tab switch completes before it is checked.
		c.pause().resume();
		idle();
		assertTrue(checked(a, R.id.order_radio));
		assertEquals(a.getString(R.string.order_button_title), text(a, R.id.base_title_textview));
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TabOrderFragment);
		settle();

		// A "toHomePage" string posted on the default EventBus switches back to the home tab; idle
		// runs the main looper before the check.
		EventBus.getDefault().post("toHomePage");
		idle();
		assertTrue(checked(a, R.id.home_radio));
		assertEquals(a.getString(R.string.home_button_title), text(a, R.id.base_title_textview));
		settle();
	}

	@Test
	public void titleBarShowsTheCityOpensSettingsAndAChosenCityRebuildsHome() throws Exception {
		CommonUtils.setGuideShown(true);
		ActivityController<MainActivity> c = openMain();
		MainActivity a = c.get();
		assertEquals("大连市", text(a, R.id.base_left_button));
		click(a, R.id.base_right_button);
		assertEquals(SettingsActivity.class.getName(), started(a));

		click(a, R.id.base_left_button);
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// The city button starts SelectCityActivity for a result with request code 0x6F, and
		// choosing a city returns that same value as its result code.
		assertEquals(0x6F, asked.requestCode);
		SelectCityActivity cities = start(SelectCityActivity.class, asked.intent).get();
		ListView list = (ListView) cities.findViewById(R.id.city_listview);
		await(() -> list.getCount() > 0);
		settle();
		// Position 1 is 沈阳市, whose three sections HomeTest also expects.
		list.performItemClick(null, 1, 1);
		assertTrue(cities.isFinishing());
		assertEquals(0x6F, shadowOf(cities).getResultCode());

		// The result is handed back by hand; the resume then shows the new city on the left button
		// and rebuilds home with three sections.
		shadowOf(a).receiveResult(asked.intent, shadowOf(cities).getResultCode(), null);
		c.pause().resume();
		assertEquals("沈阳市", text(a, R.id.base_left_button));
		await(() -> sections(a).getChildCount() == 3);
		settle();
	}

	@Test
	public void aCityChosenFromTheMineTabShowsHomeWithItsTabChecked() throws Exception {
		login();
		MainActivity a = openMain().get();
		click(a, R.id.mine_radio);
		settle();
		click(a, R.id.me_city_layout);
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// Delivering result code 111 for the mine tab's city request, without running the picker,
		// switches the screen to the home tab.
		shadowOf(a).receiveResult(asked.intent, 111, null);
		idle();
		assertTrue(checked(a, R.id.home_radio));
		assertEquals(a.getString(R.string.home_button_title), text(a, R.id.base_title_textview));
		settle();
	}

	@Test
	public void backOnceOnlyToastsToPressAgain() throws Exception {
		MainActivity a = openMain().get();
		// A single back press only toasts and leaves the activity running.
		a.onBackPressed();
		assertEquals(a.getString(R.string.click_again_out), toast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void losingTheNetworkToastsOnlyWhileTheAppIsVisible() throws Exception {
		ActivityController<MainActivity> c = openMain();
		Application app = c.get().getApplication();
		// Removing the active network and broadcasting CONNECTIVITY_ACTION makes the app toast
		// network_err while the activity is visible.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(app.getString(R.string.network_err), toast());

		c.pause().stop();
		// The earlier toast is cleared, so a null toast() afterwards shows that nothing was shown
		// while stopped.
		ShadowToast.reset();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertNull(toast());
	}

	private Dialog awaitDialog() throws Exception {
		// Either dialog type is accepted, because getLatestDialog may return some other dialog
		// while the check is pending.
		await(() -> ShadowDialog.getLatestDialog() instanceof NormalUpgradeDialog
				|| ShadowDialog.getLatestDialog() instanceof ForceUpgradeDialog);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionOffersAnUpgradeThatCanBeIgnored() throws Exception {
		((ObjectNode) server.list("appUpgrade").get(0)).put("version", "1.1.0").put("description", "新增功能");
		MainActivity a = openMain().get();
		Dialog dialog = awaitDialog();
		assertTrue(dialog instanceof NormalUpgradeDialog);
		assertEquals(a.getString(R.string.ignore), text(dialog, R.id.upgrade_negative_button));
		assertEquals("新增功能", text(dialog, R.id.upgrade_description_text));
		dialog.findViewById(R.id.upgrade_negative_button).performClick();
		assertFalse(dialog.isShowing());

		// A second start offers the upgrade again, so ignoring it does not stop later offers.
		MainActivity again = openMain().get();
		Dialog offer = awaitDialog();
		assertEquals(again.getString(R.string.update), text(offer, R.id.upgrade_positive_button));
		// Update closes the dialog and opens the download address with ACTION_VIEW while the app
		// keeps running.
		offer.findViewById(R.id.upgrade_positive_button).performClick();
		assertFalse(offer.isShowing());
		Intent download = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.shop.example/download/squirrel_personal.apk", download.getDataString());
		assertFalse(again.isFinishing());
	}

	@Test
	public void olderThanTheMinimumForcesTheUpgrade() throws Exception {
		((ObjectNode) server.list("appUpgrade").get(0)).put("version", "2.0.0").put("minVersion", "2.0.0");
		MainActivity a = openMain().get();
		Dialog dialog = awaitDialog();
		assertTrue(dialog instanceof ForceUpgradeDialog);
		// The forced dialog cannot be cancelled, and its update button finishes the activity as
		// well as starting the download.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.upgrade_positive_button).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		openMain();
		// No event marks a dialog that never appears, so the test polls for one second, running
		// the looper each time, and fails if an upgrade dialog ever shows.
		long until = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < until) {
			idle();
			Thread.sleep(10);
			Dialog latest = ShadowDialog.getLatestDialog();
			assertFalse(latest instanceof NormalUpgradeDialog || latest instanceof ForceUpgradeDialog);
		}
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
