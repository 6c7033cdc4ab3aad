/*
 * Tests the login screen that the Mine tab opens while logged out, and its register and
 * retrieve-password views, which replace the login view inside the same LoginActivity; whether
 * login_btn is found tells which view shows. Both controllers stay in fields: main is paused while
 * login shows and resumed after success, and login is paused, stopped and restarted so a server
 * refusal arrives while it is in the background. Issued verification codes are read from the
 * server's verifyCodes state, and one server route is replaced to hold its reply.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.WebviewActivity;
import com.dl.squirrelpersonal.util.CacheUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import shopserver.ShopServer;

/** Login, register, retrieve password, from the main screen's Mine tab. */
public class LoginTest extends AccountTestBase {

	/**
	 * Paused while the login screen is in front, then resumed so the Mine tab shows the logged-in
	 * user.
	 */
	private ActivityController<MainActivity> main;

	private ActivityController<LoginActivity> login;

	/** Mine tab while logged out: the login screen opens over the (paused) main screen. */
	private LoginActivity openLogin() throws InterruptedException {
		main = start(MainActivity.class, null);
		awaitLoaded();
		click(main.get(), R.id.mine_radio);
		// Pausing the main screen before the login screen is followed matches another activity
		// coming to the front.
		main.pause();
		login = follow(main.get(), LoginActivity.class);
		return login.get();
	}

	private boolean toastIs(LoginActivity a, int resId) {
		return string(a, resId).equals(toast());
	}

	private void login(LoginActivity a, String name, String password) {
		type(a, R.id.login_name_edittext, name);
		type(a, R.id.login_pwd_edittext, password);
		click(a, R.id.login_btn);
	}

	/** Asks for a code on the current screen and returns the one the server issued. */
	private String issuedCode(LoginActivity a, int phoneId, String phone) throws Exception {
		type(a, phoneId, phone);
		click(a, R.id.get_signcode_btn);
		// The code request runs in the background, so this waits until the server has stored a
		// code for the phone, then returns it.
		await(() -> server.state.path("verifyCodes").has(phone));
		return server.state.get("verifyCodes").get(phone).asText();
	}

	@Test
	public void loginShowsTheTabThatAskedKeepsTheTokenAndTheName() throws Exception {
		LoginActivity a = openLogin();
		// Empty fields are caught in order, name before password, without any request.
		click(a, R.id.login_btn);
		assertTrue(toastIs(a, R.string.input_username));
		type(a, R.id.login_name_edittext, "13800000000");
		click(a, R.id.login_btn);
		assertTrue(toastIs(a, R.string.input_pwd_hint));

		login(a, "13800000000", "wrong-pass");
		await(() -> "用户名或密码错误".equals(toast()));
		// A wrong password keeps the screen open.
		assertFalse(a.isFinishing());

		login(a, "13800000000", "123456");
		await(a::isFinishing);
		// The cached token maps to user 10001 in the server's token table.
		assertEquals("10001", server.tokens.get(CacheUtil.getToken()));
		main.resume();
		idle();
		assertEquals("13800000000", text(main.get(), R.id.me_shop_name));

		// the name comes back at the next login
		LoginActivity again = start(LoginActivity.class, null).get();
		// A fresh LoginActivity fills in the last name that logged in.
		assertEquals("13800000000", text(again, R.id.login_name_edittext));
	}

	@Test
	public void registerWithTheIssuedCodeReturnsToLoginWhereTheNewUserLogsIn() throws Exception {
		LoginActivity a = openLogin();
		click(a, R.id.regist_textview);
		assertEquals(string(a, R.string.registe_title), text(a, R.id.base_title_textview));

		click(a, R.id.registe_contact_text);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(string(a, R.string.regist_notice), page.getStringExtra("ware_title"));
		assertEquals("http://www.app.example/qa/RegistrationAgreement.html", page.getStringExtra("ware_url"));

		String code = issuedCode(a, R.id.registe_phone_edittext, "13900000001");
		// After issuing a code, the code button stays disabled while it counts down.
		assertFalse("the code button counts down", a.findViewById(R.id.get_signcode_btn).isEnabled());
		type(a, R.id.registe_signcode_edittext, code);
		type(a, R.id.registe_pwd_edittext, "abcd1234");
		type(a, R.id.registe_pwd_again_edittext, "abcd1234");
		click(a, R.id.registe_contact_checkbox);
		click(a, R.id.regist_btn);
		// Registering returns to the login view, detected by login_btn appearing.
		await(() -> a.findViewById(R.id.login_btn) != null);
		assertEquals(string(a, R.string.login_title), text(a, R.id.base_title_textview));

		login(a, "13900000001", "abcd1234");
		await(a::isFinishing);
	}

	@Test
	public void registerChecksEachFieldInOrderAndRefusesACodeNotIssued() throws Exception {
		LoginActivity a = openLogin();
		click(a, R.id.regist_textview);
		// Each row pairs the field to type into, 0 for none, with the toast the next register
		// press must show.
		int[][] steps = {
				{0, R.string.input_phone_hint},
				{R.id.registe_phone_edittext, R.string.phone_number_error},
				{R.id.registe_phone_edittext, R.string.input_signcode_hint},
				{R.id.registe_signcode_edittext, R.string.input_pwd_hint},
				{R.id.registe_pwd_edittext, R.string.password_limit},
				{R.id.registe_pwd_edittext, R.string.password_limit},
				{R.id.registe_pwd_edittext, R.string.input_pwd_hint_again},
				{R.id.registe_pwd_again_edittext, R.string.input_sure_password_error},
				{R.id.registe_pwd_again_edittext, R.string.registe_contact_check},
		};
		// Traced: no phone; a 7-digit number; a valid number without a code; code "1" without a
		// password; a 7-character password; a 21-character one; 8 characters accepted but no
		// confirmation; a mismatched confirmation; a match with the agreement unticked.
		String[] inputs = {null, "1380000", "13900000002", "1", "abc1234", "abcdefghij12345678901", "abcd1234",
				"abcd12345", "abcd1234"};
		for (int i = 0; i < steps.length; i++) {
			if (inputs[i] != null) {
				type(a, steps[i][0], inputs[i]);
			}
			click(a, R.id.regist_btn);
			assertEquals("step " + i, string(a, steps[i][1]), toast());
		}
		// None of these presses reached registration: the server still holds only the seeded user.
		assertEquals(1, server.list("users").size());

		// a code asked for a malformed number: the server's refusal reaches the screen
		type(a, R.id.registe_phone_edittext, "1380000");
		// The malformed number is sent, and the server's own message is shown.
		click(a, R.id.get_signcode_btn);
		await(() -> "手机号码格式不正确".equals(toast()));

		String issued = issuedCode(a, R.id.registe_phone_edittext, "13900000002");
		// Picks a six-digit code that differs from the issued one, whatever that is.
		type(a, R.id.registe_signcode_edittext, issued.equals("111111") ? "222222" : "111111");
		click(a, R.id.registe_contact_checkbox);
		click(a, R.id.regist_btn);
		await(() -> "验证码不正确".equals(toast()));

		// a refusal that comes while the app is in the background
		CountDownLatch held = new CountDownLatch(1);
		// The route holds its reply on the latch so the screen can go to the background first,
		// then fails with code 2002.
		server.route("/api/registerUser", req -> {
			held.await();
			throw new ShopServer.Failure(2002, "稍后再试");
		});
		click(a, R.id.regist_btn);
		// Pause, save state and stop while the request is still waiting.
		login.pause().saveInstanceState(new Bundle()).stop();
		held.countDown();
		// The refusal's toast still appears while the activity is stopped.
		await(() -> "稍后再试".equals(toast()));
		login.restart().resume();
		// Nothing was created, and the register view is still shown.
		assertEquals(1, server.list("users").size());
		assertNull(a.findViewById(R.id.login_btn));

		// title-bar back: to login first, then out
		click(a, R.id.base_left_button);
		// The first back returns to the login view, and only the second finishes.
		assertEquals(string(a, R.string.login_title), text(a, R.id.base_title_textview));
		click(a, R.id.base_left_button);
		assertTrue(a.isFinishing());
	}

	@Test
	public void retrievedPasswordReplacesTheOldOne() throws Exception {
		LoginActivity a = openLogin();
		click(a, R.id.retrieve_pwd_textview);
		assertEquals(string(a, R.string.retrieve_pwd_hint), text(a, R.id.base_title_textview));
		String code = issuedCode(a, R.id.retrieve_phone_edittext, "13800000000");
		type(a, R.id.retrieve_signcode_edittext, code);
		// "short" has five characters and is refused with password_limit before any request.
		type(a, R.id.retrieve_pwd_edittext, "short");
		click(a, R.id.retrieve_btn);
		assertTrue(toastIs(a, R.string.password_limit));
		type(a, R.id.retrieve_pwd_edittext, "newpass88");
		click(a, R.id.retrieve_btn);
		await(() -> toastIs(a, R.string.retrieve_pwd_success));
		// A successful retrieve returns to the login view.
		assertNotNull(a.findViewById(R.id.login_btn));

		login(a, "13800000000", "123456");
		// The old password no longer works.
		await(() -> "用户名或密码错误".equals(toast()));
		login(a, "13800000000", "newpass88");
		await(a::isFinishing);
	}
}
