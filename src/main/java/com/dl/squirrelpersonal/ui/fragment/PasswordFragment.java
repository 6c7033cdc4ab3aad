/*
 * Changes the user's password: the presenter's submit action runs validateInput and, if that
 * passes, sends the encoded user id with the old and new passwords to LoginService.resetPassword.
 * validateInput must run first because it fills the fields the request reads. On success a
 * "PasswordModify" result is posted on eventBus, and on failure the server message is shown.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.LoginService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.PasswordPresenter;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.ToastUtils;

/**
 * 密码管理
 */
public class PasswordFragment extends BasePresenterFragment<PasswordPresenter> {
    private static final String TAG = PasswordFragment.class.getName();
    /**
     * Filled by validateInput on each submit and then read by the request.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;


    public static PasswordFragment newInstance() {
        return new PasswordFragment();
    }

    @Override
    protected Class<PasswordPresenter> getPresenterClass() {
        return PasswordPresenter.class;
    }

    ActionListener<Integer>submitListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            // An empty string means every check passed; anything else is the message to show.
            String errorMessage = validateInput();
            if(!errorMessage.isEmpty()){
                ToastUtils.showLong(errorMessage);
                return;
            }
            // The progress dialog is shown under TAG and dismissed in both callbacks.
            ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(),TAG);
            LoginService.getInstance().resetPassword(getUserId(), oldPassword, newPassword,new BaseNetService.NetServiceListener<BaseRespObj>() {
                @Override
                public void successListener(BaseRespObj baseRespObj) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showShort(getResources().getString(R.string.me_password_message));
                    // Posts a ResultBase tagged "PasswordModify" on the inherited eventBus for any
                    // subscriber; this fragment does nothing more after success.
                    eventBus.post(new OrderResults.ResultBase("PasswordModify"));
                }

                @Override
                public void errorListener(RespError error) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showLong(error.getMessage());
                }
            });
            
        }
    };

    /**
     * Fields are read and checked one at a time and the first failure is returned, e.g. all three
     * filled but confirm differing gives the mismatch prompt.
     */
    private String validateInput() {
        oldPassword = presenter.getOldPassword();
        if(oldPassword.isEmpty()){
            return "请输入旧密码";
        }
        newPassword = presenter.getNewPassword();
        if(newPassword.isEmpty()){
            return "请输入新密码";
        }
        confirmPassword= presenter.getConfirmPassword();
        if(confirmPassword.isEmpty()){
            return "请输入确认密码";
        }
        // The comparison is exact and case-sensitive, with no trimming.
        if(!newPassword.equals(confirmPassword)){
            return "确认密码不正确，请重新输入";
        }
        return "";
    }

    /**
     * Read fresh on each request rather than cached.
     */
    public String getUserId(){
        return SessionManager.getInstance().getEncodedUserId();
    }

    @Override
    protected void onBindVu() {
        presenter.setActionListener(submitListener);
    }
}
