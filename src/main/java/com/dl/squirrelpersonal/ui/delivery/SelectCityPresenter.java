/*
 * Inflates the city list, hands the list to the field inherited from ListPageView, and builds the
 * letter bar in code, one TextView per character of LETTERS. Letter taps and row taps both go to
 * the inherited listener. setActionListener stores that listener before it calls bindItemClick.
 * setSelection scrolls the list to a position the caller chooses.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;

/**
 * City list with a letter bar beside it. A row tap sends "list_item" with the position, a letter
 * tap sends "side_bar" with the letter ("#" or A-Z).
 */
public class SelectCityPresenter extends ListPageView {

	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	View rootView = null;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_select_city, container, false);
		listView = (ListView) rootView.findViewById(R.id.city_listview);
		LinearLayout sideBar = (LinearLayout) rootView.findViewById(R.id.city_side_bar);
		for (int i = 0; i < LETTERS.length(); i++) {
			TextView letter = (TextView) inflater.inflate(R.layout.item_side_bar_letter, sideBar, false);
			// Takes one character per step, so i = 0 gives "#" and i = 1 gives "A", 27 letters in
			// all.
			letter.setText(LETTERS.substring(i, i + 1));
			letter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						ListenerCallBackBean bean = new ListenerCallBackBean();
						bean.setKey("side_bar");
						// Sends the text the tapped view shows, so changing LETTERS changes what
						// the receiver gets.
						bean.setContent(((TextView) v).getText().toString());
						listener.onAction(bean);
					}
				}
			});
			sideBar.addView(letter);
		}
	}

	public void setActionListener(ActionListener<ListenerCallBackBean> listener) {
		this.listener = listener;
		bindItemClick();
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}
}
