/*
 * Opens the main screen in a given city for UI tests. openMain stores the City in the
 * SessionManager before starting MainActivity, then waits for home rows and for the progress
 * dialog to close. sections and grid then read the laid-out home list and the grid inside one of
 * its rows.
 */
package com.dl.squirrelpersonal.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dl.squirrelpersonal.AccountTestBase;
import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.ui.fragment.ProgressFragment;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen in a chosen city, its home sections, and the shared progress dialog. */
abstract class StartTestBase extends AccountTestBase {

	/** Starts the main screen in the city and waits until its home sections have arrived. */
	ActivityController<MainActivity> openMain(String name, String code) throws Exception {
		City city = new City();
		city.setName(name);
		city.setCode(code);
		SessionManager.getInstance().setCity(city);
		ActivityController<MainActivity> c = start(MainActivity.class, null);
		await(() -> sections(c.get()).getAdapter().getCount() > 0);
		// Rows arriving does not mean the load's progress dialog is gone, so that is awaited too.
		settle();
		return c;
	}

	/**
	 * Waits until the one shared progress dialog is closed: a screen that shows it while another
	 * still does skips showing it, and its dismiss then fails, so no load may be left open.
	 */
	static void settle() throws Exception {
		await(() -> !ProgressFragment.getInstance().isAdded());
	}

	static ListView sections(MainActivity a) {
		return (ListView) a.findViewById(R.id.goods_brief_listview);
	}

	/** The grid of one section row, once laid out. */
	static GridView grid(MainActivity a, int row) {
		// Runs main-thread tasks due within 20 ms of Robolectric's clock, so the list lays out its
		// rows before they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// getChildAt counts only the laid-out children, so row is a position among the rows on
		// screen, not an adapter index.
		View rowView = sections(a).getChildAt(row);
		// Null when no child exists at that position.
		return rowView == null ? null : (GridView) rowView.findViewById(R.id.item_list_gridview);
	}
}
