/*
 * Runs a phone-number registration form. It can request an SMS sign code, checks every field, and
 * then submits the registration. Clicks arrive from the presenter as view ids. Tapping the contact
 * text and completing registration are both announced as StatusResult events on the event bus, as
 * "contactText" and "registeSuccess". The sign-code helper is set up in onBindVu and released
 * before the base presenter is released.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.PersonalUserResultInfo;
import com.dl.squirrelpersonal.bean.ResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.LoginService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.RegistePresenter;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

public class RegisteFragment extends BasePresenterFragment<RegistePresenter> {
	ActionListener<Integer> clickListener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer id) {
			if (id == R.id.get_signcode_btn) {
				requestSignCode();
			} else if (id == R.id.registe_contact_text) {
				eventBus.post(new OrderResults.StatusResult("contactText"));
			} else if (id == R.id.regist_btn) {
				submitRegistration();
			}
		}
	};

	/**
	 * The number is stored on the sign-code helper and sent as typed, with no format check here,
	 * unlike at registration.
	 */
	private void requestSignCode() {
		presenter.getSignCodeHelper().setPhoneNumber(
				presenter.getPhoneNumber());
		LoginService.getInstance().getSignCode(
				presenter.getPhoneNumber(),
				new BaseNetService.NetServiceListener() {
					// A sent code needs nothing more; an error is shown as a toast.
					public void onResult(ResultInfo result) {
					}

					@Override
					public void errorListener(RespError error) {
						ToastUtils.showLong(error.getMessage());
					}

					@Override
					public void successListener(Object response) {
						onResult((ResultInfo) response);
					}
				});
	}

	/**
	 * Checks stop at the first failure, in this order: phone present, phone format, code,
	 * password, password length, confirmation present, confirmation match, contract checked.
	 */
	private void submitRegistration() {
		if (TextUtils.isEmpty(presenter.getPhoneNumber())) {
			ToastUtils.showLong(getString(R.string.input_phone_hint));
			return;
		}
		if (!CommonUtils.isPhoneNumber(presenter.getPhoneNumber())) {
			ToastUtils.showLong(getString(R.string.phone_number_error));
			return;
		}
		if (TextUtils.isEmpty(presenter.getSignCode())) {
			ToastUtils.showLong(getString(R.string.input_signcode_hint));
			return;
		}
		if (TextUtils.isEmpty(presenter.getPassword())) {
			ToastUtils.showLong(getString(R.string.input_pwd_hint));
			return;
		}

		// The bounds are inclusive: 7 or 21 characters are rejected, and 8 through 20 pass.
		if ((presenter.getPassword().length() < 8) ||
				(presenter.getPassword().length() > 20))
		{
			ToastUtils.showLong(getString(R.string.password_limit));
			return;
		}


		if
		(TextUtils.isEmpty(presenter.getConfirmPassword())) {
			ToastUtils
					.showLong(getString(R.string.input_pwd_hint_again));
			return;
		}
		// String.equals is exact, so the confirmation must match the password character for
		// character, including case.
		if
		(!presenter.getConfirmPassword().equals(presenter.getPassword()))
		{
			ToastUtils
					.showLong(getString(R.string.input_sure_password_error));
			return;
		}
		if (!presenter.isContactChecked()) {
			ToastUtils
					.showLong(getString(R.string.registe_contact_check));
			return;
		}
		// The progress dialog is shown only after every check has passed, and both callbacks
		// dismiss it.
		ProgressFragment.getInstance().show(getFragmentManager(), null);
		LoginService.getInstance().personalRegiste(
				presenter.getPhoneNumber(),
				presenter.getPassword(),
				presenter.getSignCode(),
				new BaseNetService.NetServiceListener() {
					public void onResult(PersonalUserResultInfo result) {
						ProgressFragment.getInstance().dismiss();
						eventBus.post(new OrderResults.StatusResult(
								"registeSuccess"));
					}

					@Override
					public void errorListener(
							RespError error) {
						// The error message is shown first and the dialog is dismissed after it.
						ToastUtils.showLong(error
								.getMessage());
						ProgressFragment.getInstance().dismiss();
					}

					@Override
					public void successListener(Object response) {
						onResult((PersonalUserResultInfo) response);
					}
				});
	}

	public static RegisteFragment newInstance() {
		return new RegisteFragment();
	}

	@Override
	protected Class<RegistePresenter> getPresenterClass() {
		return RegistePresenter.class;
	}

	@Override
	protected void releasePresenter() {
		// The helper is reached through the presenter, so it is released before the base class's
		// release runs.
		presenter.getSignCodeHelper().release();
		super.releasePresenter();
	}

	@Override
	public void onBindVu() {
		presenter.setActionListener(this.clickListener);
		// The helper is set up after the click listener is registered, on every bind.
		presenter.getSignCodeHelper().init();
	}
}
