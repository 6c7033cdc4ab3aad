/*
 * Drives the Mine tab of the main screen against the test server from AccountTestBase, using its
 * inherited login, start, click and await helpers. After a login it checks the shown number and
 * city and the screen that each row starts. It checks that the password form validates its fields
 * locally before the server judges the old password. It checks that logout drops the server token,
 * the cached token and the session, and sends later tab clicks back to login.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.MasterActivity;
import com.dl.squirrelpersonal.ui.PasswordActivity;
import com.dl.squirrelpersonal.ui.SelectCityActivity;
import com.dl.squirrelpersonal.ui.SystemMessageActivity;
import com.dl.squirrelpersonal.util.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The Mine tab, change password, logout. */
public class MineTest extends AccountTestBase {

	/**
	 * Logs in before MainActivity starts so the tab is built for a logged-in user, and waits for
	 * the home tab to load before switching to Mine.
	 */
	private MainActivity openMine() throws InterruptedException {
		login();
		MainActivity main = start(MainActivity.class, null).get();
		awaitLoaded();
		click(main, R.id.mine_radio);
		return main;
	}

	private void assertOpens(MainActivity main, int row, Class<?> screen) {
		click(main, row);
		// Robolectric's getNextStartedActivity takes the intent off the queue, so each call sees
		// only the activity that the row just clicked started.
		assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mineShowsNumberAndCityAndItsRowsOpenTheirScreens() throws Exception {
		City city = new City();
		city.setName("大连市");
		city.setCode("210200");
		// The city is put on the session before the screen opens, so the tab already has it when
		// it is built.
		SessionManager.getInstance().setCity(city);
		MainActivity main = openMine();
		// The name field shows the logged-in account's number.
		assertEquals("13800000000", text(main, R.id.me_shop_name));
		assertEquals("大连市", text(main, R.id.store_city));

		assertOpens(main, R.id.me_receipt_layout, MasterActivity.class);
		assertOpens(main, R.id.me_system_message, SystemMessageActivity.class);
		assertOpens(main, R.id.me_password_layout, PasswordActivity.class);
		click(main, R.id.me_city_layout);
		// The city row starts its screen for a result, so it lands in the for-result queue rather
		// than the plain one.
		ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(111, forResult.requestCode);
	}

	@Test
	public void changePasswordChecksFieldsAndTheOldPassword() throws Exception {
		login();
		PasswordActivity a = start(PasswordActivity.class, null).get();
		// With every field empty, the first check complains about the old password, and nothing
		// reaches the server.
		click(a, R.id.password_submit_btn);
		assertEquals("请输入旧密码", toast());
		type(a, R.id.old_password_edittext, "000000");
		type(a, R.id.new_password_edittext, "abcd1234");
		// The confirmation differs from the new password by its last character, so the match check
		// fails locally.
		type(a, R.id.confirm_password_edittext, "abcd123");
		click(a, R.id.password_submit_btn);
		assertEquals("确认密码不正确，请重新输入", toast());

		type(a, R.id.confirm_password_edittext, "abcd1234");
		click(a, R.id.password_submit_btn);
		// The fields now agree, so the request is sent; the server refuses 000000 and the screen
		// stays open.
		await(() -> "旧密码不正确".equals(toast()));
		assertFalse(a.isFinishing());

		// 123456 is accepted, so the screen closes itself and the server stores the new password.
		type(a, R.id.old_password_edittext, "123456");
		click(a, R.id.password_submit_btn);
		await(a::isFinishing);
		assertEquals(a.getString(R.string.me_password_message), toast());
		assertEquals("abcd1234", server.list("users").get(0).get("password").asText());
	}

	@Test
	public void logoutClearsTheSessionShowsHomeAndTabsAskForLoginAgain() throws Exception {
		MainActivity main = openMine();
		// The login made exactly one server token.
		assertEquals(1, server.tokens.size());
		click(main, R.id.me_exit_layout);
		// Logout finishes asynchronously, so the test waits for the server to drop the token
		// before checking local state.
		await(server.tokens::isEmpty);
		assertNull(CacheUtil.getToken());
		assertFalse(SessionManager.getInstance().isLoggedIn());
		assertTrue(((RadioButton) main.findViewById(R.id.home_radio)).isChecked());
		awaitLoaded();

		// With the session gone, the orders tab sends the user to the login screen.
		click(main, R.id.order_radio);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
