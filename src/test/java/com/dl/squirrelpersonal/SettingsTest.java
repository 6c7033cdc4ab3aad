/*
 * Drives the settings screen and feedback. assertPage taps a row and checks the WebviewActivity it
 * starts for title and loaded URL. The other tests check that the service row dials only after
 * confirmation, that the version row reacts to the server's release record, that the push checkbox
 * outlives its activity, and that feedback validates input and reaches the server tied to the
 * logged-in user.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dl.squirrelpersonal.ui.FeedbackActivty;
import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.SettingsActivity;
import com.dl.squirrelpersonal.ui.WebviewActivity;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;
import com.dl.squirrelpersonal.ui.dialog.ForceUpgradeDialog;
import com.dl.squirrelpersonal.ui.dialog.NormalUpgradeDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings, feedback, web pages. */
public class SettingsTest extends AccountTestBase {

	private void assertPage(SettingsActivity settings, int row, int title, String url) {
		click(settings, row);
		// follow returns the started WebviewActivity, so its title and the URL its WebView last
		// loaded can be checked.
		WebviewActivity page = follow(settings, WebviewActivity.class).get();
		assertEquals(page.getString(title), text(page, R.id.base_title_textview));
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void settingsRowsOpenHelpAboutFeedbackAndDialTheServiceAfterAsking() {
		MainActivity main = start(MainActivity.class, null).get();
		click(main, R.id.base_right_button);
		SettingsActivity settings = follow(main, SettingsActivity.class).get();
		assertEquals(settings.getString(R.string.settings_title), text(settings, R.id.base_title_textview));

		assertPage(settings, R.id.help_layout, R.string.help_text, "http://www.vendor.example/qa/qa.html");
		assertPage(settings, R.id.about_layout, R.string.about_text, "http://www.vendor.example/qa/about.html");

		click(settings, R.id.service_layout);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof ConfirmDialog);
		// No call intent may be started until the ConfirmDialog is accepted.
		assertTrue(shadowOf(settings).getNextStartedActivity() == null);
		ask.findViewById(R.id.confirm_ok_button).performClick();
		Intent call = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + settings.getString(R.string.service_mobileNumber), call.getDataString());
		// Confirming both dials and dismisses the dialog.
		assertFalse(ask.isShowing());

		click(settings, R.id.feedback_layout);
		follow(settings, FeedbackActivty.class);
	}

	@Test
	public void versionRowSaysUpToDateOrOffersTheOptionalOrForcedUpgrade() throws Exception {
		SettingsActivity a = start(SettingsActivity.class, null).get();
		click(a, R.id.ver_layout);
		// With the server's seed release, the check reports up to date in both the toast and the
		// row text.
		await(() -> a.getString(R.string.ver_no_text).equals(toast()));
		assertEquals(a.getString(R.string.ver_no_text), text(a, R.id.ver_text));

		// The test edits the server's release record in place, so each later version check sees
		// the change without restarting the screen.
		ObjectNode release = (ObjectNode) server.list("appUpgrade").get(0);
		release.put("version", "1.1.0");
		click(a, R.id.ver_layout);
		await(() -> ShadowDialog.getLatestDialog() instanceof NormalUpgradeDialog);
		assertEquals(a.getString(R.string.ver_new_text), text(a, R.id.ver_text));
		// The optional dialog is dismissed so the next check opens its own dialog.
		ShadowDialog.getLatestDialog().dismiss();

		release.put("minVersion", "1.1.0");
		click(a, R.id.ver_layout);
		await(() -> ShadowDialog.getLatestDialog() instanceof ForceUpgradeDialog);
		// Once minVersion is raised too, the upgrade is forced and its dialog cannot be cancelled.
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
	}

	@Test
	public void pushCheckboxKeepsItsStateAcrossOpenings() {
		ActivityController<SettingsActivity> first = start(SettingsActivity.class, null);
		assertFalse(((CheckBox) first.get().findViewById(R.id.pushnotify_checkbox)).isChecked());
		click(first.get(), R.id.pushnotify_checkbox);
		// The first instance is fully destroyed, so the checked state seen by the second instance
		// must be stored outside the activity.
		first.pause().stop().destroy();
		SettingsActivity again = start(SettingsActivity.class, null).get();
		assertTrue(((CheckBox) again.findViewById(R.id.pushnotify_checkbox)).isChecked());
	}

	@Test
	public void feedbackNeedsAProblemThenReachesTheServerWithTheUsersToken() throws Exception {
		// Logging in first puts the seed user's token in the cache, and the server resolves that
		// token to user 10001.
		login();
		FeedbackActivty a = start(FeedbackActivty.class, null).get();
		click(a, R.id.save_button);
		assertEquals(a.getString(R.string.feedback_problem_error), toast());
		// An empty problem text is rejected before any request, so the server's feedback list
		// stays empty.
		assertEquals(0, server.list("feedback").size());

		type(a, R.id.problem_text, "订单页面打不开");
		type(a, R.id.information_text, "me@mail.example");
		click(a, R.id.save_button);
		// The screen finishes only after a successful submit, so waiting for isFinishing waits for
		// the server's reply.
		await(a::isFinishing);
		assertEquals(a.getString(R.string.feedback_submit), toast());
		JsonNode qa = server.list("feedback").get(0);
		assertEquals("订单页面打不开", qa.get("qaDetails").asText());
		assertEquals("me@mail.example", qa.get("mail").asText());
		assertEquals("10001", qa.get("userId").asText());
	}
}
