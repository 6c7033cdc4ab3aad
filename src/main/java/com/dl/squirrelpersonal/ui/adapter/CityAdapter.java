/*
 * Lays out a city picker in up to three blocks, one after another: the located city if one is set,
 * then the hot cities, then the full city list. getCount, getItem and bindView map a list position
 * into these blocks in the same way, so any change to the block order must be made in all three.
 * Inside the full list, a letter header shows on the first city of each sort letter, found through
 * the SectionIndexer methods. Each setter calls notifyDataSetChanged.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.SectionIndexer;

import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.ui.delivery.CitySectionHolder;

import java.util.List;

@SuppressLint("DefaultLocale")
public class CityAdapter extends BaseListAdapter<CitySectionHolder> implements
		SectionIndexer {
	private List<City> cities = null;
	City locatedCity = null;
	private List<City> hotCities = null;

	public CityAdapter(List<City> cities) {
		this.cities = cities;
	}

	private void bindHotCity(int position) {
		City city = hotCities.get(position);

		// Only the first hot city carries the recommended header. The other rows hide it because a
		// recycled row may still show it.
		if (position == 0) {
			holder.setSection(View.VISIBLE, "小松鼠推荐城市");
			holder.setSectionVisibility(View.VISIBLE);
		} else {

			holder.setSection(View.GONE, null);
			holder.setSectionVisibility(View.GONE);
		}
		holder.setName(city.getName());
	}

	private void bindLocatedCity(City city) {
		holder.setSection(View.VISIBLE, "你所在的城市");
		holder.setSectionVisibility(View.VISIBLE);
		holder.setName(city.getName());
	}

	private void bindCity(int position) {
		City city = cities.get(position);
		// A city heads its section when it is the first index with that sort letter. Example: sort
		// letters A, A, B put section starts at 0 and 2, so only rows 0 and 2 show a header.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.setSection(View.VISIBLE, city.getSortLetters());
			holder.setSectionVisibility(View.VISIBLE);
		} else {
			holder.setSection(View.GONE, null);
			holder.setSectionVisibility(View.GONE);
		}
		holder.setName(city.getName());
	}

	@Override
	protected Class<CitySectionHolder> getHolderClass() {
		return CitySectionHolder.class;
	}

	@Override
	protected void bindView(int position) {
		int pos = position;
		// Example with a located city and 3 hot cities: position 0 is the located city, positions
		// 1 to 3 map to hot indexes 0 to 2, and position 4 becomes full-list index 0.
		if (locatedCity != null) {
			if (pos == 0) {
				bindLocatedCity(locatedCity);
				return;
			}
			pos--;
		}
		if (hotCities != null) {
			if (pos < hotCities.size()) {
				bindHotCity(pos);
				return;
			}
			pos -= hotCities.size();
		}
		bindCity(pos);

	}

	public void setLocatedCity(City city) {
		locatedCity = city;
		notifyDataSetChanged();
	}

	public City getLocatedCity() {
		return locatedCity;
	}

	/**
	 * Replaces all three blocks at once. A null block drops out of the count and the position
	 * mapping.
	 */
	public void setAllCities(City locatedCity, List<City> hotCities,
			List<City> cities) {
		this.locatedCity = locatedCity;
		this.hotCities = hotCities;
		this.cities = cities;
		notifyDataSetChanged();
	}

	public void setHotAndCities(List<City> hotCities, List<City> cities) {
		this.hotCities = hotCities;
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (locatedCity != null) {
			count++;
		}
		if (hotCities != null) {
			count += hotCities.size();
		}
		if (cities != null) {
			count += cities.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int pos = position;
		if (locatedCity != null) {
			if (pos == 0) {
				return locatedCity;
			}
			pos--;
		}
		if (hotCities != null) {
			if (pos < hotCities.size()) {
				return hotCities.get(pos);
			}
			pos -= hotCities.size();
		}
		// Reached only when the position falls past the first two blocks, so cities must be
		// non-null here.
		return cities.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that compares each city's upper-cased first sort letter with the section
		// char. Returns -1 when no city matches.
		for (int i = 0; i < cities.size(); i++) {
			char firstChar = cities.get(i).getSortLetters().toUpperCase()
					.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Gives -1 for a null or empty list. Otherwise it gives the first char of the sort letters
		// as an int.
		if (null == cities || cities.isEmpty()) {
			return -1;
		} else {
			return cities.get(position).getSortLetters().charAt(0);
		}
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied to the indexer.
		return null;
	}

}
