/*
 * Runs login, registration and password recovery in one container, with the login fragment as the
 * root. Status events push the register or retrieve-password screen, pop back after success, or
 * open a web page with the registration notice. Any MessageResult closes the activity. Back
 * presses pass through handleBackPressed, which restores the login title before the default pop.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.LoginFragment;
import com.dl.squirrelpersonal.ui.fragment.RegisteFragment;
import com.dl.squirrelpersonal.ui.fragment.RetrievePwdFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

public class LoginActivity extends BasePresenterActivity<ActivityPresenter> {

    @Override
    protected void registerEventBus() {
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEventBus() {
        eventBus.unregister(this);
    }

    @Override
    protected void initContent() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), LoginFragment.newInstance()).commit();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.login_title));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * Sets the title even when the press finishes the activity rather than popping a screen.
     * Returning false keeps the default back behaviour.
     */
    @Override
    public boolean handleBackPressed() {
        presenter.setTitle(getResources().getString(R.string.login_title));
        return super.handleBackPressed();
    }

    /**
     * With only the login screen left the activity closes. Otherwise it steps back and sets the login title
     * again.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finishActivity();
            } else {
                onBackPressed();
                // Repeats the title that handleBackPressed already set during onBackPressed.
                presenter.setTitle(getResources().getString(R.string.login_title));
            }
        }
    };

    private void finishActivity() {
        finish();
    }

    public void onEventMainThread(OrderResults.ResultBase result) {
        // The branch depends on the result's class. A MessageResult closes the screen whatever its
        // message, StatusResult messages choose the action, and any other result type is ignored.
        if (result instanceof OrderResults.MessageResult) {
            finishActivity();
        } else if (result instanceof OrderResults.StatusResult) {
            if ("contactText".equals(result.getMessage())) {
                // Passes the page title and address to WebviewActivity as the ware_title and
                // ware_url extras.
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("ware_title", getResources().getString(R.string.regist_notice));
                intent.putExtra("ware_url", "http://www.app.example/qa/RegistrationAgreement.html");
                startActivity(intent);
            } else if ("registeUser".equals(result.getMessage())) {
                // This entry is named after LoginFragment, while the other pushes use the pushed
                // fragment's own class name.
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), RegisteFragment.newInstance()).addToBackStack(LoginFragment.class.getName()).commit();
                presenter.setTitle(getResources().getString(R.string.registe_title));
            } else if ("registeSuccess".equals(result.getMessage())) {
                // Pops the registration screen back to login. The title line after it repeats what
                // handleBackPressed set.
                onBackPressed();
                presenter.setTitle(getResources().getString(R.string.login_title));
            } else if ("retrievePwd".equals(result.getMessage())) {
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), RetrievePwdFragment.newInstance()).addToBackStack(RetrievePwdFragment.class.getName()).commit();
                presenter.setTitle(getResources().getString(R.string.retrieve_pwd_hint));
            } else if ("RetrieveSucceed".equals(result.getMessage())) {
                onBackPressed();
                presenter.setTitle(getResources().getString(R.string.login_title));
            }
        }

    }
}
