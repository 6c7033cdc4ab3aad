/*
 * Lets the user pick a province, city and town from the area tree that AreaService returns,
 * preselecting the codes already in the AddressInfo it was given. onCreate wires the three
 * spinners and starts loadAreas. The reply fills the province spinner, and each selection cascades
 * down: a province refills cities through showCities, which refills towns through showTowns. The
 * provinces, cities and towns fields are kept in step with the spinners so positions map back to
 * areas. OK writes into the same AddressInfo object, so the caller reads the result through its
 * own reference.
 */
package com.dl.squirrelpersonal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.Province;
import com.dl.squirrelpersonal.bean.ProvinceResultInfo;
import com.dl.squirrelpersonal.netservice.AreaService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and town from the server's areas, starting at those of the given address.
 * OK writes their codes and names into that address, closes and reports citypicker_ok_button.
 */
public class CityPickerDialog extends Dialog {

	private AddressInfo address;
	private ActionListener<Integer> listener;
	private List<Province> provinces = new ArrayList<Province>();
	private List<Province> cities = new ArrayList<Province>();
	private List<Province> towns = new ArrayList<Province>();
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner townSpinner;

	public CityPickerDialog(Context context, AddressInfo address) {
		super(context);
		this.address = address;
	}

	public void setActionListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android refuses window features
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_city_picker);
		provinceSpinner = (Spinner) findViewById(R.id.citypicker_province_spinner);
		citySpinner = (Spinner) findViewById(R.id.citypicker_city_spinner);
		townSpinner = (Spinner) findViewById(R.id.citypicker_town_spinner);
		provinceSpinner.setOnItemSelectedListener(new Selection() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showCities(position);
			}
		});
		citySpinner.setOnItemSelectedListener(new Selection() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showTowns(position);
			}
		});
		findViewById(R.id.citypicker_ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pick();
			}
		});
		// Areas are fetched every time the dialog is created. Until the reply arrives the spinners
		// are empty, and pick returns without change because selected finds no area.
		loadAreas();
	}

	private void loadAreas() {
		AreaService.getInstance().getAreas(new BaseNetService.NetServiceListener<ProvinceResultInfo>() {
			@Override
			public void successListener(ProvinceResultInfo result) {
				// areasOf turns a null list into an empty one so the isEmpty and size checks below
				// hold.
				provinces = areasOf(result.getAreas());
				showAreas(provinceSpinner, provinces, address.getProvinceCode());
				// With no provinces there is no selection to cascade from, and provinces.get in
				// showCities would have nothing at the position.
				if (!provinces.isEmpty()) {
					showCities(provinceSpinner.getSelectedItemPosition());
				}
			}

			@Override
			public void errorListener(RespError error) {
				// On failure only a toast appears; the dialog stays open with empty spinners.
				ToastUtils.showLong(error.getMessage());
			}
		});
	}

	/**
	 * The cities of the province at the position, and the towns of the city selected among them.
	 */
	private void showCities(int position) {
		// Each call replaces cities with the chosen province's children and reselects by the
		// address's city code. After a province switch, that city is selected only if the new
		// province has it, otherwise the first city.
		cities = areasOf(provinces.get(position));
		showAreas(citySpinner, cities, address.getCityCode());
		if (!cities.isEmpty()) {
			// Example: cities are [A, X] and the address holds X's code, so X is selected at 1 and
			// X's towns are shown.
			showTowns(citySpinner.getSelectedItemPosition());
		}
	}

	private void showTowns(int position) {
		towns = areasOf(cities.get(position));
		// A city with no children leaves the town spinner empty, which pick records as an empty
		// town.
		showAreas(townSpinner, towns, address.getTownCode());
	}

	/**
	 * Fills the spinner with the names and selects the area of the code (the first if none has it).
	 */
	private void showAreas(Spinner spinner, List<Province> areas, String code) {
		List<String> names = new ArrayList<String>();
		// Starting at 0 means a code that matches nothing selects the first area. If several areas
		// share the code, the last one wins because the loop does not stop.
		int selected = 0;
		for (int i = 0; i < areas.size(); i++) {
			names.add(areas.get(i).getName());
			if (areas.get(i).getCode().equals(code)) {
				selected = i;
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Example: areas [A, B, C] with the code of C selects position 2.
		spinner.setSelection(selected);
	}

	/**
	 * A town has no areas below it; the address then keeps an empty town.
	 */
	private void pick() {
		Province province = selected(provinceSpinner, provinces);
		Province city = selected(citySpinner, cities);
		Province town = selected(townSpinner, towns);
		// The town may be missing but province and city are required; without them the tap does
		// nothing and the dialog stays open.
		if (province == null || city == null) {
			return;
		}
		address.setProvinceCode(province.getCode());
		address.setProvinceName(province.getName());
		address.setCityCode(city.getCode());
		address.setCityName(city.getName());
		address.setTownCode(town == null ? "" : town.getCode());
		address.setTownName(town == null ? "" : town.getName());
		// The address is fully written before dismissing and notifying, so the listener sees the
		// new values.
		dismiss();
		if (listener != null) {
			listener.onAction(R.id.citypicker_ok_button);
		}
	}

	private static Province selected(Spinner spinner, List<Province> areas) {
		int position = spinner.getSelectedItemPosition();
		// The bounds check covers the -1 an empty spinner reports and any position beyond the
		// current list.
		return position >= 0 && position < areas.size() ? areas.get(position) : null;
	}

	private static List<Province> areasOf(Province area) {
		return areasOf(area.getAreas());
	}

	private static List<Province> areasOf(List<Province> areas) {
		// The list from the area is returned itself rather than copied; nothing here modifies it.
		return areas == null ? new ArrayList<Province>() : areas;
	}

	/**
	 * Supplies the empty onNothingSelected so the spinner listeners above only define
	 * onItemSelected.
	 */
	private abstract static class Selection implements AdapterView.OnItemSelectedListener {
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
