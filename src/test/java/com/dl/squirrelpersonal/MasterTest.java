/*
 * Exercises the receipt-address screen opened from the logged-in Mine tab: listing, adding through
 * the city picker, editing, deleting after a confirm, and moving the default mark. Tests compare
 * rows as shown() renders them with the server's addresses as onServer() renders them, so both the
 * screen and the stored state are checked. The seeded user has two addresses, the first one the
 * default. pickCity needs the add or edit form to be open; it clicks the form's city row, then
 * sets the dialog's three spinners in order, idling after each so the selection's listener runs
 * before the next one.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dl.squirrelpersonal.ui.MainActivity;
import com.dl.squirrelpersonal.ui.MasterActivity;
import com.dl.squirrelpersonal.ui.fragment.ProgressFragment;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The receipt addresses from the Mine tab, against the stand-in server. */
public class MasterTest extends OrderTestBase {

	/** Logs in, opens Mine, then its receipt addresses, and waits for the list. */
	private MasterActivity openAddresses() throws InterruptedException {
		login();
		MainActivity main = start(MainActivity.class, null).get();
		// Mine is clicked before waiting, so the wait covers both the home and the Mine tab
		// loading.
		click(main, R.id.mine_radio);
		await(() -> !ProgressFragment.getInstance().isAdded()); // the tabs have loaded
		click(main, R.id.me_receipt_layout);
		MasterActivity master = follow(main, MasterActivity.class).get();
		await(() -> addresses(master).getAdapter().getCount() == 2);
		return master;
	}

	private static ListView addresses(MasterActivity master) {
		return list(master, R.id.master_listview);
	}

	/** Name|mobile|default mark|address as the row shows them. */
	private static String shown(ListView list, int position) {
		View row = row(list, position);
		// The default text appears only when its view is visible, so a row that is not the default
		// gives "||" in that place.
		return text(row, R.id.address_name_text) + "|" + text(row, R.id.address_phone_text) + "|"
				+ (row.findViewById(R.id.address_default_text).getVisibility() == View.VISIBLE ? "默认" : "") + "|"
				+ text(row, R.id.address_detail_text);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The user's addresses on the server as name:isDefault, in order. */
	private String onServer() {
		StringBuilder b = new StringBuilder();
		for (JsonNode a : server.list("addresses")) {
			b.append(a.path("name").asText()).append(':').append(a.path("isDefault").asInt()).append(' ');
		}
		return b.toString().trim();
	}

	/** Opens the city picker from the form, picks the areas at these positions and presses OK. */
	private static void pickCity(MasterActivity master, int province, int city, int town) throws InterruptedException {
		click(master, R.id.city_layout);
		Dialog picker = ShadowDialog.getLatestDialog();
		Spinner provinces = (Spinner) picker.findViewById(R.id.citypicker_province_spinner);
		// The provinces load after the dialog opens, so selecting must wait until there are
		// entries.
		await(() -> provinces.getCount() > 0);
		select(provinces, province);
		select((Spinner) picker.findViewById(R.id.citypicker_city_spinner), city);
		select((Spinner) picker.findViewById(R.id.citypicker_town_spinner), town);
		picker.findViewById(R.id.citypicker_ok_button).performClick();
		idle();
	}

	private static void select(Spinner spinner, int position) {
		// Idles so the spinner's item-selected handling runs before the next step.
		spinner.setSelection(position);
		idle();
	}

	private static void fill(MasterActivity master, String detail, String name, String mobile, String postCode) {
		type(master, R.id.master_detail_address_edit, detail);
		type(master, R.id.master_name_edit, name);
		type(master, R.id.master_mobile_edit, mobile);
		type(master, R.id.master_postcode_edit, postCode);
	}

	@Test
	public void theListShowsNameMobileDefaultMarkAndTheWholeAddress() throws Exception {
		MasterActivity master = openAddresses();
		assertEquals("张三|13800000000|默认|辽宁省大连市中山区人民路1号", shown(addresses(master), 0));
		assertEquals("李四|13900000000||辽宁省大连市沙河口区西安路8号", shown(addresses(master), 1));
	}

	@Test
	public void addAnAddressWithTheCityPicker() throws Exception {
		MasterActivity master = openAddresses();
		ListView list = addresses(master);
		click(master, R.id.add_master_button);
		// Province 1, its first city and its first town.
		pickCity(master, 1, 0, 0);
		assertEquals("北京市北京市东城区", text(master, R.id.master_city_text));
		fill(master, "东华门大街5号", "王五", "13700000000", "100010");
		click(master, R.id.save_button);
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals(string(master, R.string.me_receipt_text_message), toast());
		assertEquals("王五|13700000000||北京市北京市东城区东华门大街5号", shown(list, 2));
		JsonNode added = server.list("addresses").get(2);
		// The picked area's codes and the next address id, 3, reach the server.
		assertEquals("110000 110100 110101 3", added.path("provinceCode").asText() + " " + added.path("cityCode").asText()
				+ " " + added.path("townCode").asText() + " " + added.path("addressID").asLong());
	}

	@Test
	public void editARow() throws Exception {
		MasterActivity master = openAddresses();
		ListView list = addresses(master);
		// The row's edit button fills the form with that address.
		row(list, 1).findViewById(R.id.address_edit_button).performClick();
		idle();
		assertEquals("李四", text(master, R.id.master_name_edit));
		assertEquals("辽宁省大连市沙河口区", text(master, R.id.master_city_text));
		type(master, R.id.master_name_edit, "李小四");
		click(master, R.id.save_button);
		await(() -> shown(list, 1).startsWith("李小四|"));
		// Editing leaves both default flags as they were.
		assertEquals("张三:1 李小四:0", onServer());
	}

	@Test
	public void deleteARowAfterConfirmingButNotTheDefaultOne() throws Exception {
		MasterActivity master = openAddresses();
		// Deleting the default row is refused with a toast and no confirm dialog.
		row(addresses(master), 0).findViewById(R.id.address_delete_button).performClick();
		idle();
		assertEquals(string(master, R.string.me_receipt_delete_mssage), toast());
		// Row 1 is not the default, so its delete asks for confirmation first.
		row(addresses(master), 1).findViewById(R.id.address_delete_button).performClick();
		idle();
		confirm();
		await(() -> addresses(master).getAdapter().getCount() == 1);
		assertEquals("张三:1", onServer());
	}

	@Test
	public void setARowAsTheDefault() throws Exception {
		MasterActivity master = openAddresses();
		// Making row 1 the default takes the mark from row 0 on screen and on the server.
		row(addresses(master), 1).findViewById(R.id.address_default_button).performClick();
		idle();
		await(() -> shown(addresses(master), 1).contains("|默认|"));
		assertEquals("张三|13800000000||辽宁省大连市中山区人民路1号", shown(addresses(master), 0));
		assertEquals("张三:0 李四:1", onServer());
	}

	@Test
	public void eachEmptyFieldIsNamedAndATypedNameIsTaken() throws Exception {
		MasterActivity master = openAddresses();
		click(master, R.id.add_master_button);
		// messages and forms match by index; each form leaves one field empty, in the order the
		// screen checks: city, detail, name, mobile, postcode.
		int[] messages = {R.string.master_city_no_null, R.string.master_detail_address_no_null,
				R.string.master_name_no_null, R.string.master_mobile_no_null, R.string.master_postcode_no_null};
		// Form 0 has no city picked; form 2's name is a single space and counts as empty.
		String[][] forms = {{"", "", "", ""}, {"", "王五", "13700000000", "100010"}, {"东华门大街5号", " ", "13700000000", "100010"},
				{"东华门大街5号", "王五", "", "100010"}, {"东华门大街5号", "王五", "13700000000", ""}};
		for (int i = 0; i < forms.length; i++) {
			if (i == 1) {
				// The city is picked only once, before form 1, and stays set for the later forms.
				pickCity(master, 1, 0, 0);
			}
			fill(master, forms[i][0], forms[i][1], forms[i][2], forms[i][3]);
			click(master, R.id.save_button);
			assertEquals(string(master, messages[i]), toast());
		}
		// A space inside the name is accepted, and the save reaches the server.
		fill(master, "东华门大街5号", "王 五", "13700000000", "100010");
		click(master, R.id.save_button);
		await(() -> server.list("addresses").size() == 3);
	}

	@Test
	public void aNewDefaultTakesTheMarkFromTheOldOneAndTheFirstAddressIsTheDefault() throws Exception {
		MasterActivity master = openAddresses();
		ListView list = addresses(master);
		click(master, R.id.add_master_button);
		pickCity(master, 0, 0, 1);
		fill(master, "西安路9号", "赵六", "13600000000", "116021");
		// Ticking the default box on the new address.
		click(master, R.id.master_default_check);
		click(master, R.id.save_button);
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("赵六|13600000000|默认|辽宁省大连市沙河口区西安路9号", shown(list, 2));
		// The old default row has lost its mark.
		assertTrue(shown(list, 0).contains("||"));
		assertEquals("张三:0 李四:0 赵六:1", onServer());

		// With no addresses left on the server, a fresh screen's add form starts with the default
		// box ticked.
		server.list("addresses").removeAll();
		master.finish();
		MasterActivity empty = start(MasterActivity.class, null).get();
		click(empty, R.id.add_master_button);
		assertTrue(((android.widget.CheckBox) empty.findViewById(R.id.master_default_check)).isChecked());
	}
}
