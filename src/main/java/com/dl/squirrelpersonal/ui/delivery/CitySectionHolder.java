/*
 * Inflates item_city_section and offers setters for the header and the city name; createView must
 * run before any setter.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * A city row: an optional section header (a letter, the located or the recommended cities) over
 * the city's name.
 */
public class CitySectionHolder implements BaseView {

	View rootView = null;
	View sectionLayout;
	TextView sectionText;
	TextView nameText;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_city_section, container, false);
		sectionLayout = rootView.findViewById(R.id.city_section_layout);
		sectionText = (TextView) rootView.findViewById(R.id.city_section_text);
		nameText = (TextView) rootView.findViewById(R.id.city_name_text);
	}

	/**
	 * Only the header text's visibility changes here. The surrounding layout is controlled
	 * separately by setSectionVisibility, so hiding the whole header needs that call.
	 */
	public void setSection(int visibility, String text) {
		sectionText.setVisibility(visibility);
		sectionText.setText(text);
	}

	/**
	 * Hides or shows the header block as a whole, text included.
	 */
	public void setSectionVisibility(int visibility) {
		sectionLayout.setVisibility(visibility);
	}

	public void setName(String name) {
		nameText.setText(name);
	}
}
