/*
 * Inflates item_firm_order and fills one order item's image, name, price and count from strings
 * the caller has already formatted. Every setter writes straight to a view found in createView,
 * and the holder keeps no data of its own.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * Row view for one order item. No setter checks for null, so call createView first.
 */
public class FirmOrderItemHolder implements BaseView {

    ImageView imageView;
    TextView nameText;
    TextView priceText;
    TextView countText;

    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Sets a local drawable directly. A later loadImage call replaces it.
     */
    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without being attached to parent, so the caller adds getView() to its
        // container.
        rootView = inflater.inflate(R.layout.item_firm_order, parent, false);
        imageView = (ImageView)rootView.findViewById(R.id.firm_order_item_imageview);
        nameText = (TextView)rootView.findViewById(R.id.firm_order_item_name_textview);
        priceText = (TextView)rootView.findViewById(R.id.firm_order_item_price_textview);
        countText = (TextView)rootView.findViewById(R.id.firm_order_item_count_textview);
    }

    public void loadImage(String s) {
        // Passes hint_image along with the URL to CommonUtils.displayImage, the same call
        // CartItemHolder makes.
        CommonUtils.displayImage(s, imageView, R.drawable.hint_image);
    }

    public void setName(String s) {
        nameText.setText(s);
    }

    public void setPrice(String s) {
        // Shown exactly as given, with no currency prefix added here.
        priceText.setText(s);
    }

    /**
     * Takes a String, unlike CartItemHolder.setCount, so the caller chooses how the count is
     * formatted.
     */
    public void setCount(String s) {
        countText.setText(s);
    }
}
