/*
 * Base for Robolectric screen tests that drive real activities against ServerTestBase's server.
 * start records each controller so that closeActivities can take it down after the test. start and
 * click both idle the main looper, so posted work has run before the test reads the screen.
 */
package com.dl.squirrelpersonal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelpersonal.ui.fragment.ProgressFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the account, settings and message screens: starts activities (and closes them after
 * the test, so that none stays subscribed to the event bus), types, clicks and reads toasts.
 */
public abstract class AccountTestBase extends ServerTestBase {

	private final List<ActivityController<?>> started = new ArrayList<>();

	@After
	public void closeActivities() {
		for (ActivityController<?> c : started) {
			try {
				// A RuntimeException means the test already took this activity down, and the loop
				// goes on to the remaining controllers.
				c.pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// closed by the test itself
			}
		}
	}

	protected <A extends Activity> ActivityController<A> start(Class<A> type, Intent intent) {
		// setup() takes the activity through create, start and resume, so the screen is showing
		// and its first requests have been sent.
		ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		idle();
		return c;
	}

	/** Starts the activity that this one asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> ActivityController<A> follow(Activity from, Class<A> type) {
		// Reusing the recorded intent keeps its extras, and the assertion reports the activity if
		// a different one was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	protected static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Waits until the shared progress dialog is gone, i.e. the screen's load has come back. */
	protected static void awaitLoaded() throws InterruptedException {
		await(() -> !ProgressFragment.getInstance().isAdded());
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String string(Activity a, int resId) {
		return a.getString(resId);
	}
}
