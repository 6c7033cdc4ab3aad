/*
 * Inflates the password-retrieval form and routes clicks from the get-code button, the agreement
 * text and the retrieve button through its own onClick to one integer listener as view ids. The
 * caller reads the phone, the code and the new password through trimmed getters, and drives the
 * get-code button through the SignCodeHelper. createView must run before the getters.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelpersonal.R;

/**
 * 找回密码界面: phone, sign code and the new password. The get-code button, the agreement link
 * and the retrieve button report their view id.
 */
public class RetrievePwdPresenter implements View.OnClickListener, BaseView {
	View rootView = null;
	EditText phoneEdit, signCodeEdit, pwdEdit;
	SignCodeHelper signCodeHelper;
	ActionListener<Integer> listener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_retrieve_pwd, container, false);
		phoneEdit = (EditText) rootView.findViewById(R.id.retrieve_phone_edittext);
		signCodeEdit = (EditText) rootView.findViewById(R.id.retrieve_signcode_edittext);
		pwdEdit = (EditText) rootView.findViewById(R.id.retrieve_pwd_edittext);
		Button signCodeButton = (Button) rootView.findViewById(R.id.get_signcode_btn);
		signCodeButton.setOnClickListener(this);
		signCodeHelper = new SignCodeHelper(signCodeButton);
		// Uses the same ids as the registration form for the get-code button and the agreement
		// text, so a receiver keyed on those ids handles both screens alike.
		rootView.findViewById(R.id.registe_contact_text).setOnClickListener(this);
		rootView.findViewById(R.id.retrieve_btn).setOnClickListener(this);
	}

	public void setActionListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}

	public SignCodeHelper getSignCodeHelper() {
		return signCodeHelper;
	}

	public String getPhoneNumber() {
		return phoneEdit.getText().toString().trim();
	}

	public String getSignCodeText() {
		return signCodeEdit.getText().toString().trim();
	}

	public String getPassword() {
		return pwdEdit.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onAction(v.getId());
		}
	}
}
