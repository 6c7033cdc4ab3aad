/*
 * Builds one address row on a SlideItemView, whose hidden buttons call the default, edit and
 * delete listeners with the stored position. The button handlers read the position field at click
 * time. A recycled row must therefore get setPosition on every bind, or its buttons report the row
 * it showed before. It must also get reset, or it keeps its last slide offset.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.customerview.SlideItemView;

/**
 * Row view for one receipt address. The row slides open on three buttons (set default, edit,
 * delete); each reports the position last given to setPosition.
 */
public class AddressView implements BaseView {
    SlideItemView rootView = null;
    TextView nameText;
    TextView phoneText;
    TextView defaultText;
    TextView addressText;

    int position;
    ActionListener<Integer> defaultListener;
    ActionListener<Integer> deleteListener;
    ActionListener<Integer> editListener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        // The item_address root must be a SlideItemView, or this cast throws ClassCastException.
        rootView = (SlideItemView) inflater.inflate(R.layout.item_address, container, false);
        nameText = (TextView) rootView.findViewById(R.id.address_name_text);
        phoneText = (TextView) rootView.findViewById(R.id.address_phone_text);
        defaultText = (TextView) rootView.findViewById(R.id.address_default_text);
        addressText = (TextView) rootView.findViewById(R.id.address_detail_text);
        rootView.findViewById(R.id.address_default_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultListener != null) {
                    // Reports the row position, not the view id, so one listener can serve every
                    // row.
                    defaultListener.onAction(position);
                }
            }
        });
        rootView.findViewById(R.id.address_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onAction(position);
                }
            }
        });
        rootView.findViewById(R.id.address_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onAction(position);
                }
            }
        });
    }

    public void setName(String s) {
        nameText.setText(s);
    }

    public void setPhone(String s) {
        phoneText.setText(s);
    }

    public void setAddress(String s) {
        addressText.setText(s);
    }

    /**
     * The default mark shows only on the default address.
     */
    public void setDefault(boolean isDefault) {
        // GONE removes the mark from the layout, so it takes no room in the row when hidden.
        defaultText.setVisibility(isDefault ? View.VISIBLE : View.GONE);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDefaultListener(ActionListener<Integer> listener) {
        defaultListener = listener;
    }

    public void setDeleteListener(ActionListener<Integer> listener) {
        deleteListener = listener;
    }

    public void setEditListener(ActionListener<Integer> listener) {
        editListener = listener;
    }

    public void setSlideListener(SlideItemView.SlideListener listener) {
        // Requires createView first. The listener sits on the root SlideItemView and is told when
        // this row starts sliding, opens or closes.
        rootView.setSlideListener(listener);
    }

    /**
     * A recycled row starts closed.
     */
    public void reset() {
        // close does not call the slide listener, so any record of which row is open must be
        // cleared separately.
        rootView.close();
    }
}
