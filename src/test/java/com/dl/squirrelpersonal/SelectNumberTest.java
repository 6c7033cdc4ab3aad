/*
 * Exercises the number-choosing screen. open() waits for a first page of 20 numbers. Helpers read
 * rows straight from the list adapter, type digits through box focus as a user would, and fake a
 * drag that ends at the bottom of the scroll view. The tests cover paging, wildcard search,
 * lucky-number filters by carrier and type, and dropping a reply that arrives after the activity
 * is destroyed. Paging tests hold the server's monitor so that several drags happen before any
 * answer comes back.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dl.squirrelpersonal.bean.MobileCardInfo;
import com.dl.squirrelpersonal.network.NetworkClient;
import com.dl.squirrelpersonal.ui.NumberInfoActivity;
import com.dl.squirrelpersonal.ui.SelectNumberActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** Choosing a number. */
public class SelectNumberTest extends AccountTestBase {

	/**
	 * The ten search boxes in screen order. typeDigits indexes this array, so a space at digit
	 * position i focuses BOXES[i + 1].
	 */
	private static final int[] BOXES = { R.id.number_search_edit1, R.id.number_search_edit2, R.id.number_search_edit3,
			R.id.number_search_edit4, R.id.number_search_edit5, R.id.number_search_edit6, R.id.number_search_edit7,
			R.id.number_search_edit8, R.id.number_search_edit9, R.id.number_search_edit10 };

	private static AdapterView<?> numbers(Activity a) {
		return (AdapterView<?>) a.findViewById(R.id.number_display_listview);
	}

	private static String number(Activity a, int position) {
		AdapterView<?> list = numbers(a);
		// Builds the row from the adapter rather than reading a laid-out child, so positions
		// beyond the visible rows, such as 21, can still be read.
		View row = list.getAdapter().getView(position, null, (android.view.ViewGroup) list);
		return ((TextView) row.findViewById(R.id.item_mobile_card_number_text)).getText().toString();
	}

	/** Opens the screen and waits for its first page (20 telecom numbers). */
	protected Activity open() throws InterruptedException {
		Activity a = start(SelectNumberActivity.class, null).get();
		await(() -> numbers(a).getAdapter().getCount() == 20);
		return a;
	}

	/**
	 * Types the digits into the boxes as the user does, from the box that has the focus, which the
	 * screen moves on after each digit; ' ' taps the next box instead.
	 */
	private static void typeDigits(Activity a, String digits) {
		// Focus always starts at the first box. Each later digit goes into whichever box the
		// screen focused after the previous one.
		a.findViewById(BOXES[0]).requestFocus();
		for (int i = 0; i < digits.length(); i++) {
			EditText box = (EditText) a.getWindow().getCurrentFocus();
			// For "33041100 2", positions 0 to 7 fill the first eight boxes and the space jumps
			// focus to BOXES[9]. The final 2 lands there, leaving box nine empty as a one-digit
			// wildcard.
			if (digits.charAt(i) == ' ') {
				a.findViewById(BOXES[i + 1]).requestFocus();
			} else {
				shadowOf(a).setCurrentFocus(box);
				box.setText(digits.substring(i, i + 1));
			}
		}
	}

	/** A drag that ends at the bottom of the screen. */
	private static void dragToEnd(Activity a) {
		ScrollView scroll = (ScrollView) a.findViewById(R.id.select_number_scrollview);
		// The large y value is clamped to the bottom of the content. The MOVE and UP events that
		// follow are what the screen's touch handling sees as a drag ending there.
		scroll.scrollTo(0, 100000);
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 0, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void pagesOnScrollingToTheEndAndOpensANumber() throws Exception {
		Activity a = open();
		assertEquals(string(a, R.string.select_number_title), text(a, R.id.base_title_textview));
		assertEquals("13304110001", number(a, 0));

		// One next-page request adds 2 rows, giving 22. A duplicate request for the same page
		// would show 24.
		synchronized (server) { // two drags while the server answers nothing: the page comes once
			dragToEnd(a);
			dragToEnd(a);
		}
		await(() -> numbers(a).getAdapter().getCount() == 22);
		assertEquals("13304110022", number(a, 21));

		// the third page is empty: told so, and the list stays
		dragToEnd(a);
		await(() -> string(a, R.string.no_more).equals(toast()));
		assertEquals(22, numbers(a).getAdapter().getCount());

		// a new search pages from its first page again
		click(a, R.id.select_number_search_button);
		// The search resets the list to 20 rows and the following drag reaches 22 again, showing
		// that paging restarted from the first page.
		await(() -> numbers(a).getAdapter().getCount() == 20);
		dragToEnd(a);
		await(() -> numbers(a).getAdapter().getCount() == 22);

		// Position 4 is the fifth number, so the card passed to NumberInfoActivity must end in
		// 0005.
		numbers(a).performItemClick(null, 4, 4);
		MobileCardInfo card = follow(a, NumberInfoActivity.class).get().getIntent().getParcelableExtra("mobile_card_item");
		assertEquals("13304110005", card.getMobileNumber());
	}

	@Test
	public void emptyBoxesMatchAnyOneDigit() throws Exception {
		Activity a = open();
		typeDigits(a, "33041100 2");
		click(a, R.id.select_number_search_button);
		// Three numbers match the typed pattern with any digit in the empty box.
		await(() -> numbers(a).getAdapter().getCount() == 3);
		assertEquals("13304110002", number(a, 0));
		assertEquals("13304110012", number(a, 1));
		assertEquals("13304110022", number(a, 2));

		typeDigits(a, "99");
		click(a, R.id.select_number_search_button);
		// No number matches, so the screen toasts no_data and empties the list rather than keeping
		// the three rows.
		await(() -> string(a, R.string.no_data).equals(toast()));
		assertEquals(0, numbers(a).getAdapter().getCount());
	}

	@Test
	public void luckyNumbersByCarrierAndType() throws Exception {
		Activity a = open();
		View grid = a.findViewById(R.id.select_number_lucky_gridview);
		// The lucky-type grid stays hidden until the lucky radio is chosen.
		assertEquals(View.GONE, grid.getVisibility());
		click(a, R.id.select_number_lucky_radio);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(3, ((AdapterView<?>) grid).getAdapter().getCount());

		// typeId stays 0 until a type is tapped: every lucky telecom number
		click(a, R.id.select_number_search_button);
		await(() -> numbers(a).getAdapter().getCount() == 3);

		((AdapterView<?>) grid).performItemClick(null, 1, 1); // ABCD
		click(a, R.id.select_number_search_button);
		await(() -> numbers(a).getAdapter().getCount() == 1);
		assertEquals("18904111234", number(a, 0));

		click(a, R.id.select_number_mobile_radio);
		((AdapterView<?>) grid).performItemClick(null, 0, 0); // AAAA
		click(a, R.id.select_number_search_button);
		// The previous result also had a single row, so the number itself is checked to confirm
		// the new reply has arrived.
		await(() -> numbers(a).getAdapter().getCount() == 1 && "13804116666".equals(number(a, 0)));

		click(a, R.id.select_number_normal_radio);
		// Going back to the normal radio hides the type grid again.
		assertEquals(View.GONE, grid.getVisibility());
		click(a, R.id.select_number_search_button);
		await(() -> numbers(a).getAdapter().getCount() == 1 && "13804110001".equals(number(a, 0)));
		assertTrue(numbers(a).isShown());

		// back to lucky: no type shows chosen, as the search asks for none
		click(a, R.id.select_number_lucky_radio);
		// The cell is built from the adapter so its background can be compared with the unselected
		// drawable's resource id.
		View cell = ((AdapterView<?>) grid).getAdapter().getView(0, null, (ViewGroup) grid);
		assertEquals(R.drawable.product_info_normal,
				shadowOf(cell.findViewById(R.id.item_product_grid_text).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aPageThatComesAfterLeavingIsDropped() throws Exception {
		// The controller is kept so the activity can be paused, stopped and destroyed while a
		// request is outstanding.
		ActivityController<SelectNumberActivity> c = start(SelectNumberActivity.class, null);
		Activity a = c.get();
		await(() -> numbers(a).getAdapter().getCount() == 20);
		dragToEnd(a);
		await(() -> numbers(a).getAdapter().getCount() == 22);
		// The Volley queue is private to NetworkClient, so reflection reads it. Its finished
		// listener is the only sign that the late reply was delivered, because a dropped reply
		// changes nothing on screen.
		Field field = NetworkClient.class.getDeclaredField("requestQueue");
		field.setAccessible(true);
		RequestQueue queue = (RequestQueue) field.get(NetworkClient.getInstance());
		AtomicBoolean answered = new AtomicBoolean();
		RequestQueue.RequestFinishedListener<Object> listener = r -> answered.set(true);
		queue.addRequestFinishedListener(listener);
		synchronized (server) { // the empty third page is asked for, and the user leaves before it comes
			dragToEnd(a);
			c.pause().stop().destroy();
		}
		// Once the request has finished, any toast the reply would cause has already been posted,
		// so the null check below is meaningful.
		await(answered::get);
		// The listener is removed because the NetworkClient singleton and its queue outlive this
		// test.
		queue.removeRequestFinishedListener(listener);
		assertNull(toast()); // nothing is told once the user has left
	}
}
