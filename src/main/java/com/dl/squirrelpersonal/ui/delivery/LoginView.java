/*
 * Inflates the login form, binds its inputs and splits taps between two listeners. The register
 * and retrieve-password texts both report their view ids through the link listener, and the login
 * button reports its id through the login listener. Callers read the trimmed user name and
 * password and the auto-login checkbox when handling a login tap, and setUserName can prefill the
 * name field.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

public class LoginView implements BaseView {
	View rootView = null;
	ActionListener<Integer> registListener, loginListener;
	TextView registText;
	TextView retrievePwdText;
	Button loginButton;
	EditText nameEdit, pwdEdit;
	CheckBox autoLoginBox;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_login, container, false);
		registText = (TextView) rootView.findViewById(R.id.regist_textview);
		registText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(registListener != null){
					registListener.onAction(v.getId());
				}
			}
		});
		retrievePwdText = (TextView) rootView.findViewById(R.id.retrieve_pwd_textview);
		retrievePwdText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This shares registListener with the register text, so the listener must compare
				// the id against retrieve_pwd_textview to tell the two links apart.
				if(registListener != null){
					registListener.onAction(v.getId());
				}
			}
		});
		loginButton = (Button) rootView.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(loginListener != null){
					loginListener.onAction(v.getId());
				}
			}
		});
		nameEdit = (EditText) rootView.findViewById(R.id.login_name_edittext);
		pwdEdit = (EditText) rootView.findViewById(R.id.login_pwd_edittext);
		autoLoginBox = (CheckBox) rootView.findViewById(R.id.auto_login_checkbox);
	}

	/**
	 * @param registListener the registListener to set
	 */
	public void setLinkListener(ActionListener<Integer> registListener) {
		this.registListener = registListener;
	}

	/**
	 * @param name the name to set
	 */
	public void setUserName(String name) {
		// Requires createView first, because nameEdit is only bound there.
		this.nameEdit.setText(name);
	}

	/**
	 * @return the nameEdit
	 */
	public String getUserName() {
		return nameEdit.getText().toString().trim();
	}

	/**
	 * @param loginListener the loginListener to set
	 */
	public void setLoginListener(ActionListener<Integer> loginListener) {
		this.loginListener = loginListener;
	}

	/**
	 * @return the pwdEdit
	 */
	public String getPassword() {
		// Trimming also removes leading or trailing spaces typed as part of the password; for
		// example, " ab " becomes "ab".
		return pwdEdit.getText().toString().trim();
	}

	/**
	 * @return the autoLoginBox
	 */
	public boolean isAutoLogin() {
		return autoLoginBox.isChecked();
	}
}
