/*
 * Shows an order's payable total and any postage, then pays for it through Alipay or WeChat Pay.
 * onBindVu reads the order from the "orderInfo" and "order_type" arguments, fills the presenter's
 * text and registers the click listener. Clicking the pay button runs submitPayment, which shows
 * the shared progress dialog and calls the server for the chosen method. On success the payment
 * helper is started with the returned parameters and given the order type and id; either outcome
 * dismisses the dialog. userId is read again on each resume, so later requests use the current
 * session.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.res.Configuration;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AlipayResultInfo;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.bean.WxPayResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.OrderService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.PayPresenter;
import com.dl.squirrelpersonal.util.AlipayUtils;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.dl.squirrelpersonal.util.WxPayManager;

public class PayFragment extends BasePresenterFragment<PayPresenter> {
	private int orderType;
	private String userId;
	private String orderId;
	/**
	 * The presenter reports clicks as view ids; only the pay button's id leads anywhere.
	 */
	ActionListener<Integer> clickListener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer id) {
			handleButtonClick(id);
		}
	};

	private void handleButtonClick(Integer id) {
		switch (id) {
		default:
			return;
		case R.id.firm_order_pay_button:
			submitPayment();
		}

	}

	/**
	 * Asks the server for an Alipay request string built from userId, orderId and orderType.
	 * successListener casts the raw response to AlipayResultInfo, so any other response type
	 * throws ClassCastException. Both callbacks dismiss the progress dialog that submitPayment
	 * showed.
	 */
	private void payByAlipay() {
		OrderService.getInstance().orderAliPay(userId, orderId, orderType,new BaseNetService.NetServiceListener() {
					public void onResult(AlipayResultInfo result) {
						ProgressFragment.getInstance().dismiss();
						AlipayUtils.startPay(getActivity(),
								result.getAliPayRequestString());
						// The order type and id are stored on AlipayUtils right after the payment
						// is started.
						AlipayUtils.setPayType(orderType);
						AlipayUtils.setOrderId(orderId);
					}

					@Override
					public void errorListener(RespError error) {
						ProgressFragment.getInstance().dismiss();
						ToastUtils.showLong(error.getMessage());
					}

					@Override
					public void successListener(Object response) {
						onResult((AlipayResultInfo) response);
					}
				});
	}

	/**
	 * Works like payByAlipay, but gets WeChat Pay parameters and hands them to WxPayManager, along
	 * with the same order type and id.
	 */
	private void payByWechat() {
		OrderService.getInstance().orderWxPay(userId, orderId, orderType ,new BaseNetService.NetServiceListener() {
					public void onResult(WxPayResultInfo result) {
						ProgressFragment.getInstance().dismiss();
						WxPayManager.startPay(getActivity(), result.getWxPayParams());
						WxPayManager.setPayType(orderType);
						WxPayManager.setOrderId(orderId);
					}

					@Override
					public void errorListener(RespError error) {
						ProgressFragment.getInstance().dismiss();
						ToastUtils.showLong(error.getMessage());
					}

					@Override
					public void successListener(Object response) {
						onResult((WxPayResultInfo) response);
					}
				});
	}

	public static PayFragment newInstance() {
		return new PayFragment();
	}

	private void submitPayment() {
		// -1 means no payment radio is checked, so no dialog is shown and no request is made.
		if (presenter.getCheckedPaymentId() == -1) {
			ToastUtils.showLong(getString(R.string.choose_payment_method));
		} else {
			// The dialog goes up before the request, and each request callback takes it down.
			ProgressFragment.getInstance().show(getFragmentManager(), null);
			if (presenter.getCheckedPaymentId() == R.id.alipay_radio) {
				payByAlipay();
			} else if (presenter.getCheckedPaymentId() == R.id.wxpay_radio) {
				payByWechat();
			}
		}
	}

	@Override
	protected Class<PayPresenter> getPresenterClass() {
		return PayPresenter.class;
	}

	@Override
	protected void afterResume() {
		this.userId = SessionManager.getInstance().getEncodedUserId();
	}

	@Override
	public void onBindVu() {
		// The caller must pass a "orderInfo" parcelable; if it is missing, getOrderId throws a
		// NullPointerException.
		PayOrderInfo orderInfo = getArguments().getParcelable("orderInfo");
		orderType = getArguments().getInt("order_type");

		userId = SessionManager.getInstance().getEncodedUserId();
		orderId = orderInfo.getOrderId();
		// The postage line is set only when postage is not zero. For example, 5.0 gives
		// post_age_left + "5.0" + post_age_right.
		if (orderInfo.getPostage() != 0.0f) {
			presenter.setPostageText(getString(R.string.post_age_left)
					+ orderInfo.getPostage()
					+ getString(R.string.post_age_right));
		}
		// The float is added through string concatenation, so a total of 12.5 shows as pay_money +
		// "12.5".
		presenter.setPayMoneyText(getString(R.string.pay_money)
				+ orderInfo.getTotalPrice());
		presenter.setActionListener(this.clickListener);
	}

	@Override
	public void onConfigurationChanged(
			Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}
}
