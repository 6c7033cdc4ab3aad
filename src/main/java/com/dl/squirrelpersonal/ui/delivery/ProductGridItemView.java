/*
 * Renders one text cell of a product grid, with setters for its text, a selected or deselected
 * look, and a dimmed look for disabled values.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

public class ProductGridItemView implements BaseView {

    View rootView = null;
    TextView itemText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_product_info_grid, container,
                false);
        itemText = (TextView) rootView.findViewById(R.id.item_product_grid_text);
    }

    public void setText(String text) {
        itemText.setText(text);
    }

    public void selectItem() {
        itemText.setBackgroundResource(R.drawable.product_info_checked);
        // Resources.getColor turns the colour resource into an ARGB value. rootView supplies the
        // Context, so createView must have run.
        itemText.setTextColor(rootView.getContext().getResources().getColor(R.color.base_title_bg));
    }

    /**
     * A value that no product has is greyed out; the adapter ignores taps on it.
     */
    public void setEnabled(boolean enabled) {
        // Only alpha changes here, 1 when enabled and 0.3 when disabled. The view itself still
        // receives taps, and the selection look is left untouched.
        rootView.setAlpha(enabled ? 1f : 0.3f);
    }

    public void deselectItem() {
        itemText.setBackgroundResource(R.drawable.product_info_normal);
        itemText.setTextColor(rootView.getContext().getResources().getColor(R.color.settings_font_color));
    }
}
