/*
 * Builds the address form from fragment_master_modify and works in both directions. The setters
 * fill the fields from a saved address, and the getters read back what the user typed once the
 * save click arrives. One click handler serves both the city row and the save button and reports
 * only the clicked view's id. The listener tells the two apart by comparing that id with
 * R.id.city_layout and R.id.save_button.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * The form of one receipt address. The city row and the save button send their view ids to the
 * listener; the getters return the text as typed.
 */
public class MasterModifyPresenter implements BaseView {
    View rootView = null;
    TextView cityText;
    EditText detailAddressEdit;
    EditText nameEdit;
    EditText mobileEdit;
    EditText postCodeEdit;
    CheckBox defaultCheck;

    /**
     * Receives view ids as Integers. While it is null, clicks are ignored.
     */
    ActionListener<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_master_modify, container, false);
        cityText = (TextView) rootView.findViewById(R.id.master_city_text);
        detailAddressEdit = (EditText) rootView.findViewById(R.id.master_detail_address_edit);
        nameEdit = (EditText) rootView.findViewById(R.id.master_name_edit);
        mobileEdit = (EditText) rootView.findViewById(R.id.master_mobile_edit);
        postCodeEdit = (EditText) rootView.findViewById(R.id.master_postcode_edit);
        defaultCheck = (CheckBox) rootView.findViewById(R.id.master_default_check);
        // The one handler makes both clickable views report the same way; another clickable view
        // needs only another setOnClickListener(click).
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        };
        rootView.findViewById(R.id.city_layout).setOnClickListener(click);
        rootView.findViewById(R.id.save_button).setOnClickListener(click);
    }

    public void setActionListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Not trimmed, unlike the getters of OrderReturnPresenter and PasswordPresenter, so
     * surrounding spaces reach the caller.
     */
    public String getCity() {
        return cityText.getText().toString();
    }

    public void setCity(String s) {
        cityText.setText(s);
    }

    /**
     * An empty field gives an empty string.
     */
    public String getDetailAddress() {
        return detailAddressEdit.getText().toString();
    }

    public void setDetailAddress(String s) {
        detailAddressEdit.setText(s);
    }

    public String getName() {
        return nameEdit.getText().toString();
    }

    public void setName(String s) {
        nameEdit.setText(s);
    }

    public String getMobileNumber() {
        return mobileEdit.getText().toString();
    }

    public void setMobileNumber(String s) {
        mobileEdit.setText(s);
    }

    public String getPostCode() {
        return postCodeEdit.getText().toString();
    }

    public void setPostCode(String s) {
        postCodeEdit.setText(s);
    }

    /**
     * Reads the checkbox state at call time. setDefault changes it without any callback, since no
     * listener is attached to the checkbox.
     */
    public boolean isDefault() {
        return defaultCheck.isChecked();
    }

    public void setDefault(boolean isDefault) {
        defaultCheck.setChecked(isDefault);
    }
}
