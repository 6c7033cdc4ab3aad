package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ExpressActivityView;
import com.dl.squirrelpersonal.ui.fragment.BasePresenterFragment;
import com.dl.squirrelpersonal.ui.fragment.ExpressNotificationFragment;
import com.dl.squirrelpersonal.ui.fragment.ExpressStoreListFragment;

/**
 * Description: express  页面
 */

public class ExpressPersonalActivity extends BasePresenterActivity<ExpressActivityView> {
    @Override
    protected void initContent() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), ExpressStoreListFragment.newInstance()).commit();
        presenter.setListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.func_express_title));
    }

    @Override
    protected Class<ExpressActivityView> getPresenterClass() {
        return ExpressActivityView.class;
    }

    /**
     * value is unboxed for the id comparisons, so a null value throws. The left button always
     * finishes and the radio buttons swap fragments. Any other action finishes only when the
     * first screen is the only one left and otherwise does nothing.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            if (value == R.id.express_left_button) {
                finish();
            } else if (value == R.id.convenient_radio || value == R.id.express_radio) {
                showFragment(value);
            } else {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        }
    };

    /**
     * Builds a fresh fragment on every switch; an id other than the two radios changes nothing.
     */
    private void showFragment(int id) {
        BasePresenterFragment fragment = null;
        switch (id) {
            case R.id.convenient_radio:
                fragment = ExpressStoreListFragment.newInstance();
                break;
            case R.id.express_radio:
                fragment = ExpressNotificationFragment.newInstance();
                break;
        }
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        }
    }
}
