/*
 * Inflates the add-cost list item and keeps its four text views for callers to fill. createView
 * must run before setStatus, and until then getView returns null.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

public class AddCostItemView implements BaseView {
    /**
     * Null until createView inflates the layout; getView returns this field as it is.
     */
    View rootView = null;
    TextView timeText;
    TextView statusText;
    TextView moneyText;
    TextView cardNumberText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_add_cost, container, false);
        timeText = (TextView) rootView.findViewById(R.id.item_add_cost_time_text);
        statusText = (TextView) rootView.findViewById(R.id.item_add_cost_status_text);
        moneyText = (TextView) rootView.findViewById(R.id.item_add_cost_money_text);
        cardNumberText = (TextView) rootView.findViewById(R.id.item_add_cost_card_number_text);
    }

    /**
     * color is a packed colour int, as TextView.setTextColor(int) expects, not a colour resource
     * id. statusText is only bound once createView has run.
     */
    public void setStatus(String text, int color) {
        statusText.setTextColor(color);
        statusText.setText(text);
    }
}
