/*
 * Drives the personal tab. onBindVu gives the presenter a menu listener, the user's mobile number
 * and, when one is stored, the city name, all read from SessionManager. Menu taps open the
 * matching activity. The exit entry logs the user out both on the server and locally, then posts
 * an event on the event bus asking to return to the home page.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.bean.PersonalUserInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.LoginService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.MasterActivity;
import com.dl.squirrelpersonal.ui.PasswordActivity;
import com.dl.squirrelpersonal.ui.SelectCityActivity;
import com.dl.squirrelpersonal.ui.SystemMessageActivity;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.MineFragment;
import com.dl.squirrelpersonal.util.CacheUtil;

public class TabMineFragment extends BasePresenterFragment<MineFragment> {

    /**
     * Switches on the tapped view id; any id outside the five cases is ignored.
     */
    private ActionListener<Integer> menuClickListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer id) {
            switch (id) {
                case R.id.me_receipt_layout:
                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.me_city_layout:
                    Intent cityIntent = new Intent(getActivity(), SelectCityActivity.class);
                    // Started through the host activity with request code 111, so the selected
                    // city comes back to that activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(cityIntent, 111);
                    break;
                case R.id.me_system_message:
                    Intent messageIntent = new Intent(getActivity(), SystemMessageActivity.class);
                    getActivity().startActivity(messageIntent);
                    break;
                case R.id.me_password_layout:
                    Intent passwordIntent = new Intent(getActivity(), PasswordActivity.class);
                    getActivity().startActivity(passwordIntent);
                    break;

                case R.id.me_exit_layout:
                    // Both callbacks of the server logout do nothing. The local state is cleared
                    // right after the request is sent, without waiting for the reply.
                    LoginService.getInstance().cvsLogout(SessionManager.getInstance().getEncodedUserId(), new BaseNetService.NetServiceListener() {

                        @Override
                        public void errorListener(RespError error) {
                        }

                        @Override
                        public void successListener(Object response) {
                            onLogoutResponse((BaseRespObj) response);
                        }

                        public void onLogoutResponse(BaseRespObj obj) {
                        }
                    });
                    // Local sign-out runs in this order: the push alias is replaced, the stored
                    // user is dropped, the cache is cleared, and then "toHomePage" is posted.
                    // Subscribers to that event therefore see a session that is already empty.
                    LoginService.getInstance().pushSetAlias("");
                    SessionManager.getInstance().clearUser();
                    CacheUtil.setCache(null);
                    eventBus.post("toHomePage");
                    break;
            }
        }
    };

    public static TabMineFragment newInstance() {
        return new TabMineFragment();
    }

    @Override
    protected Class<MineFragment> getPresenterClass() {
        return MineFragment.class;
    }

    @Override
    public void onBindVu() {
        presenter.setCallback(menuClickListener);
        PersonalUserInfo userInfo = SessionManager.getInstance().getUser();
        // The mobile number is shown in the shop name slot. getUser's result is used without a
        // null check, so a user has to be in session when this tab binds.
        presenter.setShopName(userInfo.getMobileNumber());

        City city = SessionManager.getInstance().getCity();
        // The city is optional. When none is stored, the presenter's city is left unset.
        if (null != city) presenter.setStoreCity(city.getName());
    }
}
