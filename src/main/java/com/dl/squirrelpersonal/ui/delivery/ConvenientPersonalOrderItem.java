/*
 * Inflates one row of the personal order list and fills its image, name, price and count from
 * caller-formatted strings. createView must come first: before that, the text setters do nothing
 * because of their null checks, and loadImage passes a null ImageView on to displayImage.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.CommonUtils;

public class ConvenientPersonalOrderItem implements BaseView {
    View rootView = null;

    ImageView imageView = null;
    TextView nameText = null;
    TextView priceText =null;
    TextView countText = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_convenient_personal_order, parent, false);
        imageView = (ImageView)rootView.findViewById(R.id.item_personal_image);
        nameText = (TextView)rootView.findViewById(R.id.item_personal_name_text);
        priceText = (TextView)rootView.findViewById(R.id.item_personal_price_text);
        countText = (TextView) rootView.findViewById(R.id.item_personal_count_text);
    }

    /**
     * Unlike the text setters, this has no null guard. R.drawable.hint_image is passed to
     * displayImage as the fallback image.
     */
    public void loadImage(String s) {
        CommonUtils.displayImage(s, imageView, R.drawable.hint_image);
    }

    public void setName(String s) {
        if (nameText != null) {
            nameText.setText(s);
        }
    }

    public void setPrice(String s) {
        if (priceText != null) {
            // Adds a yen sign and a space in front of the caller's string, so "12.50" shows as "¥
            // 12.50". Any number formatting must be done before the call.
            priceText.setText("¥ " + s);
        }
    }

    public void setCount(String s) {
        if (countText != null) {
            countText.setText(s);
        }
    }
}
