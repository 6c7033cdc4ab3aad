/*
 * Tests system messages for a logged-in user in Dalian. Helpers read list items, read the icon on
 * a row's title, add headquarters notices to the server, and fake an upward pull at the end of the
 * list. One test opens a local notice and checks its detail, that the server records the reader,
 * and that the read mark survives a reload. The other test checks paging: a failed page can be
 * pulled again, and a short page stops further loading.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.bean.SystemNotice;
import com.dl.squirrelpersonal.ui.SystemMessageActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;

/** System messages, their pages and the read mark. */
public class SystemMessageTest extends AccountTestBase {

	@Before
	public void loggedInAtDalian() {
		// The city is set directly on the session with a name and code, since the local tab lists
		// notices for the session's city.
		login();
		City city = new City();
		city.setName("大连市");
		city.setCode("210200");
		SessionManager.getInstance().setCity(city);
	}

	private static ListView list(SystemMessageActivity a) {
		return (ListView) a.findViewById(R.id.system_message_listview);
	}

	private static SystemNotice item(SystemMessageActivity a, int position) {
		return (SystemNotice) list(a).getAdapter().getItem(position);
	}

	/** The drawable that a row's title shows. */
	private static int icon(SystemMessageActivity a, int position) {
		// getChildAt only reaches laid-out rows, so the looper is idled first and only on-screen
		// positions work. The left compound drawable is the read or unread icon.
		idle();
		TextView name = (TextView) list(a).getChildAt(position).findViewById(R.id.system_message_name);
		return Shadows.shadowOf(name.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	private void addHeadquartersNotices(int from, int count) {
		for (int i = from; i < from + count; i++) {
			ObjectNode n = server.list("notices").addObject();
			// Ids are 100 + i and times fall by one second per i, so every added notice differs
			// from the seed ones and from the others.
			n.put("noticeId", 100 + i).put("noticeType", 1).put("noticeTitle", "通知" + i)
					.put("noticeTime", 1600000000L - i).put("noticeContent", "<p>" + i + "</p>");
		}
	}

	/** Scrolls to the end of the list and drags upwards, as a finger would. */
	private static void pullUp(SystemMessageActivity a) {
		ListView list = list(a);
		// Selecting the last row and idling lays out the end of the list before the drag starts.
		list.setSelection(list.getCount() - 1);
		idle();
		View frame = a.findViewById(R.id.system_message_pulliew);
		long t = SystemClock.uptimeMillis();
		// Touches move from y 300 to y 50 over 100 ms on the pull frame, which is an upward drag
		// that asks for the next page.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
		idle();
	}

	@Test
	public void headquartersAndLocalNoticesOpenTheirContentAndShowAsReadAfter() throws Exception {
		SystemMessageActivity a = start(SystemMessageActivity.class, null).get();
		// The headquarters tab opens first with the two seed notices.
		await(() -> list(a).getCount() == 2);
		assertEquals("春节期间配送安排", item(a, 0).getNoticeTitle());
		// An unread notice shows the new-message icon.
		assertEquals(R.drawable.me_per_new, icon(a, 0));

		click(a, R.id.local_message_radio);
		await(() -> list(a).getCount() == 1 && item(a, 0).getNoticeId() == 3);
		SystemNotice notice = item(a, 0);
		list(a).performItemClick(null, 0, 0);
		await(() -> a.findViewById(R.id.notice_title_text) != null);
		assertEquals("大连市宽带优惠", text(a, R.id.notice_title_text));
		// The notice time is in seconds, so it is multiplied by 1000 and formatted in the default
		// time zone, as the screen displays it.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700172800L * 1000)),
				text(a, R.id.notice_time_text));
		WebView content = (WebView) a.findViewById(R.id.notice_content_webview);
		assertTrue(Shadows.shadowOf(content).getLastLoadDataWithBaseURL().data.contains("宽带新装八折"));
		// Opening the notice makes the server record user 10001 in that notice's readBy list.
		assertEquals("10001", server.list("notices").get(2).get("readBy").get(0).asText());

		click(a, R.id.base_left_button);
		// After returning to the list, the row shows the read icon at once.
		assertEquals(R.drawable.me_per_newn, icon(a, 0));
		click(a, R.id.headquarters_message_radio);
		await(() -> list(a).getCount() == 2);
		click(a, R.id.local_message_radio);
		// Waiting for a different object ensures the local list was fetched again from the server,
		// so the isRead value of 1 comes from the server rather than from local state.
		await(() -> list(a).getCount() == 1 && item(a, 0) != notice);
		assertEquals("the server keeps the read mark", 1, item(a, 0).getIsRead());
	}

	@Test
	public void aFullPageLetsThePullLoadTheNextAndAShortPageEndsLoading() throws Exception {
		// Two seed notices plus 23 added make 25: a full first page of 20 and a second page of 5.
		addHeadquartersNotices(0, 23);
		SystemMessageActivity a = start(SystemMessageActivity.class, null).get();
		await(() -> list(a).getCount() == 20);
		// Only the next notice request fails. The first pull toasts "boom" and the second pull
		// asks for the same page again, reaching 25 rows.
		failOnce("/api/getNoticeList");
		pullUp(a);
		await(() -> "boom".equals(toast()));
		pullUp(a); // the failed page again
		await(() -> list(a).getCount() == 25);
		assertEquals("通知22", item(a, 24).getNoticeTitle());

		// a third page now exists, but the short second one ended loading
		addHeadquartersNotices(23, 20);
		pullUp(a);
		// The second page had 5 rows, fewer than 20, so loading has ended. About 300 ms of pumping
		// gives any wrongly sent request time to land, and the count must stay at 25.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(25, list(a).getCount());
	}
}
