/*
 * Turns per-activity start and stop callbacks into two app-wide events by counting the activities
 * that have started but not yet stopped. init creates the single tracker and registers it, and
 * getInstance returns null until init has run. Listeners hear onAppStarted when the count rises
 * from 0 to 1 and onAppStopped when it falls back to 0. The other callbacks do nothing.
 */
package com.dl.squirrelpersonal.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the started activities and tells the listeners when the app comes to the foreground (the
 * first one starts) and when it leaves it (the last one stops).
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	public interface Listener {
		void onAppStarted();

		void onAppStopped();
	}

	private static AppLifecycleTracker instance;

	private final List<Listener> listeners = new ArrayList<Listener>();

	private int startedCount = 0;

	/**
	 * Called once from Application.onCreate; registers the tracker for that application.
	 */
	public static void init(Application application) {
		instance = new AppLifecycleTracker();
		application.registerActivityLifecycleCallbacks(instance);
	}

	public static AppLifecycleTracker getInstance() {
		return instance;
	}

	/**
	 * Listeners are called in the order they were added, and one added twice hears each event
	 * twice.
	 */
	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Example: A starts (1, onAppStarted), B starts (2, silent), A stops (1, silent), B stops
		// (0, onAppStopped).
		startedCount++;
		if (startedCount == 1) {
			for (Listener listener : listeners) {
				listener.onAppStarted();
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedCount--;
		if (startedCount == 0) {
			for (Listener listener : listeners) {
				listener.onAppStopped();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
