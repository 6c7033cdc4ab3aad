/*
 * Inflates the registration form and routes clicks from the get-code button, the agreement text
 * and the register button through this object's own onClick to one integer listener. The caller
 * reads the typed fields with the getters and the agreement checkbox with isContactChecked. It
 * drives the get-code button through the SignCodeHelper built around it. Everything except
 * setActionListener needs createView first.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dl.squirrelpersonal.R;

/**
 * 注册界面: phone, sign code, password twice and the agreement. The get-code button, the agreement
 * link and the register button report their view id.
 */
public class RegistePresenter implements View.OnClickListener, BaseView {
	View rootView = null;
	EditText phoneEdit, signCodeEdit, pwdEdit, confirmPwdEdit;
	CheckBox contactBox;
	SignCodeHelper signCodeHelper;
	ActionListener<Integer> listener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_registe, container, false);
		phoneEdit = (EditText) rootView.findViewById(R.id.registe_phone_edittext);
		signCodeEdit = (EditText) rootView.findViewById(R.id.registe_signcode_edittext);
		pwdEdit = (EditText) rootView.findViewById(R.id.registe_pwd_edittext);
		confirmPwdEdit = (EditText) rootView.findViewById(R.id.registe_pwd_again_edittext);
		contactBox = (CheckBox) rootView.findViewById(R.id.registe_contact_checkbox);
		Button signCodeButton = (Button) rootView.findViewById(R.id.get_signcode_btn);
		signCodeButton.setOnClickListener(this);
		// The helper wraps the same button that reports clicks, and a new helper is made each time
		// createView runs.
		signCodeHelper = new SignCodeHelper(signCodeButton);
		rootView.findViewById(R.id.registe_contact_text).setOnClickListener(this);
		rootView.findViewById(R.id.regist_btn).setOnClickListener(this);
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

	public String getSignCode() {
		return signCodeEdit.getText().toString().trim();
	}

	public String getPassword() {
		// Trimmed like the other fields, so " ab " comes back as "ab". getPassword and
		// getConfirmPassword trim the same way, so comparing them ignores spaces at either end.
		return pwdEdit.getText().toString().trim();
	}

	public String getConfirmPassword() {
		return confirmPwdEdit.getText().toString().trim();
	}

	public boolean isContactChecked() {
		return contactBox.isChecked();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onAction(v.getId());
		}
	}
}
