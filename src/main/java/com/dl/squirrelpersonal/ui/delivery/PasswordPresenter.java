/*
 * Builds the change-password form from fragment_password and acts as the click listener for its
 * own submit button. The click passes only the view id. The caller then reads the three trimmed
 * fields through the getters and makes any comparison itself.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dl.squirrelpersonal.R;

/**
 * 修改密码界面: old, new and confirm; the submit button reports its view id. The getters never
 * return null.
 */
public class PasswordPresenter implements View.OnClickListener, BaseView {
	View rootView = null;
	EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	ActionListener<Integer> listener;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_password, container, false);
		oldPwdEdit = (EditText) rootView.findViewById(R.id.old_password_edittext);
		newPwdEdit = (EditText) rootView.findViewById(R.id.new_password_edittext);
		confirmPwdEdit = (EditText) rootView.findViewById(R.id.confirm_password_edittext);
		// The presenter itself is the handler, so onClick below receives this button's presses.
		rootView.findViewById(R.id.password_submit_btn).setOnClickListener(this);
	}

	public void setActionListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}

	public String getOldPassword() {
		// Trimming removes leading and trailing spaces, so " abc " and "abc" are read as the same
		// password.
		return oldPwdEdit.getText().toString().trim();
	}

	public String getNewPassword() {
		return newPwdEdit.getText().toString().trim();
	}

	public String getConfirmPassword() {
		return confirmPwdEdit.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onAction(v.getId());
		}
	}
}
