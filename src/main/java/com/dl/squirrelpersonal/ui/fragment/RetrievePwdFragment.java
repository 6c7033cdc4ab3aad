/*
 * Drives the password-recovery screen: the presenter's action listener sends button clicks to a
 * sign-code request, a contact-text event on the event bus, or the retrieve submission. Submission
 * reads the phone number, sign code and new password from the presenter and checks them in a fixed
 * order, stopping at the first failure with a toast. Only when every check passes does it show the
 * progress dialog and call the login service; on success it dismisses the dialog, posts a
 * "RetrieveSucceed" status on the event bus and shows a toast. The sign-code helper is initialised
 * in onBindVu and released before the base class releases the presenter.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.ResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.LoginService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.ui.delivery.RetrievePwdPresenter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.ToastUtils;

public class RetrievePwdFragment extends BasePresenterFragment<RetrievePwdPresenter> {


    /**
     * Receives the clicked view id from the presenter; the Integer is unboxed to compare with the
     * int resource ids, and ids matching none of the three branches are ignored.
     */
    ActionListener<Integer> listener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            if (viewId == R.id.get_signcode_btn) {

                requestSignCode();

            } else if (viewId == R.id.registe_contact_text) {

                eventBus.post(new OrderResults.StatusResult("contactText"));

            } else if (viewId == R.id.retrieve_btn) {//找回密码

                submitRetrieve();

            }
        }
    };

    /**
     * 请求验证码
     */
    private void requestSignCode() {

        // Hands the current phone number to the sign-code helper before the request is sent, so
        // both work from the same number.
        presenter.getSignCodeHelper().setPhoneNumber(presenter.getPhoneNumber());

        // The success result is passed to an empty handler; an error is shown as a toast.
        LoginService.getInstance().getSignCode(presenter.getPhoneNumber(), new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object resultInfo) {
                handleSignCodeResult((ResultInfo) resultInfo);
            }

            /**
             * 请求验证码回调方法
             */
            private void handleSignCodeResult(ResultInfo resultInfo) {
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }

        });

    }


    /**
     * 找回密码
     */
    private void submitRetrieve() {

        // The checks run in this order and return at the first failure, so only one toast is shown
        // per tap.
        if (TextUtils.isEmpty(presenter.getPhoneNumber())) {
            //手机号不能为空
            ToastUtils.showLong(getString(R.string.input_phone_hint));
            return;
        }

        if (!CommonUtils.isPhoneNumber(presenter.getPhoneNumber())) {
            //手机号码不正确
            ToastUtils.showLong(getString(R.string.phone_number_error));
            return;
        }

        if (TextUtils.isEmpty(presenter.getSignCodeText())) {
            //验证码不能为空
            ToastUtils.showLong(getString(R.string.input_signcode_hint));
            return;
        }

        if (TextUtils.isEmpty(presenter.getPassword())) {
            //新密码不能为空
            ToastUtils.showLong(getString(R.string.input_pwd_hint));
            return;
        }

        // Both bounds are inclusive: a password of 8 or 20 characters passes, while 7 or 21 is
        // rejected.
        if (presenter.getPassword().length() < 8 || presenter.getPassword().length() > 20) {
            //密码长度须为8到20位
            ToastUtils.showLong(getString(R.string.password_limit));
            return;

        }

        // The dialog appears only after validation passes; the error callback and the success
        // handler each dismiss it.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        LoginService.getInstance().personalFindPassword(presenter.getPhoneNumber(), presenter.getPassword(), presenter.getSignCodeText(), new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object baseRespObj) {

                handleRetrieveResult((BaseRespObj) baseRespObj);
            }


            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
                ProgressFragment.getInstance().dismiss();
            }

            /**
             * 密码找回结果
             */
            private void handleRetrieveResult(BaseRespObj baseRespObj) {
                ProgressFragment.getInstance().dismiss();
                // Other components learn of the successful retrieval only through this event-bus
                // status, which is posted after the dialog is dismissed.
                eventBus.post(new OrderResults.StatusResult("RetrieveSucceed"));

                ToastUtils.showLong(OrderStatusUtils.getString(R.string.retrieve_pwd_success));

            }
        });

    }

    public static RetrievePwdFragment newInstance() {
        return new RetrievePwdFragment();

    }

    @Override
    protected Class<RetrievePwdPresenter> getPresenterClass() {
        return RetrievePwdPresenter.class;
    }



    /**
     * 释放presenter前先释放验证码控件
     */
    @Override
    protected void releasePresenter() {
        // The helper is reached through the presenter, so it has to be released before the base
        // class releases the presenter.
        presenter.getSignCodeHelper().release();
        super.releasePresenter();
    }


    @Override
    public void onBindVu() {

        // Clicks reach the listener only after it is set here, so none of the actions work before
        // the view is bound.
        presenter.setActionListener(listener);

        presenter.getSignCodeHelper().init();
    }

}
