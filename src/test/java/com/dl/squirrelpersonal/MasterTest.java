package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.MasterActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 12: the receipt addresses from the Mine tab, against the stand-in server. */
public class MasterTest extends OrderTestBase {

	/** Logs in, opens Mine, then its receipt addresses, and waits for the list. */
	private MasterActivity openAddresses() throws InterruptedException {
		login();
		MainActivity main = start(MainActivity.class, null).get();
		click(main, R.id.mine_radio);
		click(main, R.id.me_receipt_layout);
		MasterActivity master = follow(main, MasterActivity.class).get();
		await(() -> list(master, R.id.master_listview).getAdapter().getCount() == 2);
		return master;
	}

	private static String rowText(ListView list, int position) {
		View row = row(list, position);
		return ((android.widget.TextView) row.findViewById(R.id.address_name_text)).getText() + "|"
				+ ((android.widget.TextView) row.findViewById(R.id.address_phone_text)).getText() + "|"
				+ (row.findViewById(R.id.address_default_text).getVisibility() == View.VISIBLE ? "默认" : "") + "|"
				+ ((android.widget.TextView) row.findViewById(R.id.address_detail_text)).getText();
	}

	@Test
	public void theListShowsNameMobileDefaultMarkAndTheWholeAddress() throws Exception {
		MasterActivity master = openAddresses();
		ListView list = list(master, R.id.master_listview);
		assertEquals("张三|13800000000|默认|辽宁省大连市中山区人民路1号", rowText(list, 0));
		assertEquals("李四|13900000000||辽宁省大连市沙河口区西安路8号", rowText(list, 1));
	}
}
