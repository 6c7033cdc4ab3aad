/*
 * Shows the phone-charge screen. initContent puts a PhoneChargesFragment into the presenter's
 * container without a back-stack entry, sets the recharge title from resources and gives the
 * presenter a back action that finishes.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.PhoneChargesFragment;

/**
 * Description: 话费充值
 */

public class RechargePaymentActivity extends BasePresenterActivity<ActivityPresenter> {
    @Override
    protected void initContent() {
        // The fragment is not added to the back stack, so finishing on back drops nothing the user
        // could return to.
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), PhoneChargesFragment.newInstance()).commit();
        presenter.setActionListener(finishCallback);
        presenter.setTitle(getResources().getString(R.string.recharge_payment_title));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * Back closes the screen.
     */
    ActionListener<Integer> finishCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            finish();
        }
    };

}
