/*
 * Login screen logic: it fills in the last saved user name, checks the typed name and password,
 * sends the login request and, on success, records the session and remembers the credentials.
 * onBindVu wires the presenter's link and login actions, and afterResume refills the name each
 * time the screen resumes. Results leave the fragment only as event bus posts: "registeUser" and
 * "retrievePwd" status results for the links, and a "LoginSucceed" message once login works. The
 * "squirrel_personal" preference keys written on success are the ones read back on resume.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.PersonalUserResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.LoginService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.LoginView;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.CacheUtil;
import com.dl.squirrelpersonal.util.CodecUtil;
import com.dl.squirrelpersonal.util.PreferenceStore;
import com.dl.squirrelpersonal.util.ToastUtils;

/**
 * 登录
 */
public class LoginFragment extends BasePresenterFragment<LoginView> {
    private static final String TAG = LoginFragment.class.getName();

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected Class<LoginView> getPresenterClass() {
        return LoginView.class;
    }

    @Override
    protected void afterResume() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
        byte[] personalName = null;
        // Any failure in reading or decoding is printed and swallowed, leaving personalName null,
        // so the name field is left as it is rather than cleared.
        try {
            personalName = CodecUtil.decode(preferenceStore.get("personal_name", String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (personalName != null) {
            // new String(byte[]) uses the platform default charset, the same one getBytes() used
            // when the name was saved.
            String userName = new String(personalName);
            presenter.setUserName(userName);
        }
    }


    @Override
    public void onBindVu() {


        presenter.setLinkListener(new ActionListener<Integer>() {
            @Override
            public void onAction(Integer viewId) {
                // Only the register and retrieve-password ids post an event; any other id is
                // ignored.
                if (viewId == R.id.regist_textview) {
                    eventBus.post(new OrderResults.StatusResult("registeUser"));
                } else if (viewId == R.id.retrieve_pwd_textview) {
                    eventBus.post(new OrderResults.StatusResult("retrievePwd"));
                }
            }
        });

        presenter.setLoginListener(new ActionListener<Integer>() {
            @Override
            public void onAction(Integer viewId) {

                // Checks stop at the first empty field, name before password, each with its own
                // toast; no request is sent then.
                if (TextUtils.isEmpty(presenter.getUserName())) {
                    ToastUtils.showLong(getString(R.string.input_username));
                } else if (TextUtils.isEmpty(presenter.getPassword())) {
                    ToastUtils.showLong(getString(R.string.input_pwd_hint));
                } else {
                    // The progress dialog shown here is dismissed by whichever callback answers,
                    // success or error.
                    ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
                    BaseNetService.NetServiceListener listener = new BaseNetService.NetServiceListener<PersonalUserResultInfo>() {
                        @Override
                        public void successListener(PersonalUserResultInfo response) {
                            // Session user and token are stored before the success event is posted
                            // at the end, so receivers of "LoginSucceed" can already read them.
                            SessionManager.getInstance().setUser(response.getUserInfo());
                            CacheUtil.saveToken(response.getToken());
                            ProgressFragment.getInstance().dismiss();


                            // Name and password are read from the presenter again here, so what is
                            // stored is the fields' content when the reply arrives; the auto-login
                            // flag is stored beside them, and one commit follows the three puts.
                            PreferenceStore preferenceStore = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
                            // 保存用户名和密码
                            preferenceStore.put("personal_name", CodecUtil.encode(presenter.getUserName().getBytes()));
                            preferenceStore.put("personal_password", CodecUtil.encode(presenter.getPassword().getBytes()));
                            // 是否自动登录
                            preferenceStore.put("personal_auto_login", presenter.isAutoLogin());
                            preferenceStore.commit();
                            eventBus.post(new OrderResults.MessageResult("LoginSucceed"));
                        }

                        @Override
                        public void errorListener(RespError e) {
                            ToastUtils.showLong(e.getMessage());
                            ProgressFragment.getInstance().dismiss();
                        }
                    };

                    LoginService.getInstance().personalLogin(presenter.getUserName(), presenter.getPassword(), listener);

                }

            }
        });

    }

}
