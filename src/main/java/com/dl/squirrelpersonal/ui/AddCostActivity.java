/*
 * Hosts the add-cost flow in one container. The first screen is placed without a back-stack entry,
 * and text events from the event bus swap in one of three payment screens, each pushed on the back
 * stack. Events are delivered only between onResume and onPause. The title-bar action steps back
 * through the pushed screens before closing.
 */
package com.dl.squirrelpersonal.ui;

import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.AddCostFragment;
import com.dl.squirrelpersonal.ui.fragment.BankCardsListFragment;
import com.dl.squirrelpersonal.ui.fragment.BankPaymentFragment;
import com.dl.squirrelpersonal.ui.fragment.OtherPaymentFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

/**
 * Description:添加费用
 */

public class AddCostActivity extends BasePresenterActivity<ActivityPresenter> {

    @Override
    protected void registerEventBus() {
        // registerSticky also hands over the latest sticky event of each subscribed type, so a
        // result posted with postSticky before this screen resumed is still delivered.
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEventBus() {
        eventBus.unregister(this);
    }

    @Override
    protected void initContent() {
        // There is no addToBackStack here, so the back-stack count is 0 on the first screen, which
        // is what backCallback tests.
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), AddCostFragment.newInstance()).commit();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.func_add_cost_title));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * With only the first screen left the screen closes; otherwise back goes through onBackPressed,
     * which asks handleBackPressed first.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * The message is matched exactly and case-sensitively, and any other text or null is ignored.
     * Each match pushes a new screen, so two "cash" events stack two bank payment screens.
     */
    public void onEventMainThread(OrderResults.TextResult result) {
        if ("other".equals(result.getMessage())) {
            // The payment screen reads its layout from "payKey": here the editable top-up amount.
            OtherPaymentFragment otherPaymentFragment = OtherPaymentFragment.newInstance();
            Bundle data = new Bundle();
            data.putSerializable("payKey", OtherPaymentActivity.ShowLayout.ADDCOST);
            otherPaymentFragment.setArguments(data);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(),
                    otherPaymentFragment).addToBackStack(OtherPaymentFragment.class.getName()).commit();
        } else if ("cash".equals(result.getMessage())) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(),
                    BankPaymentFragment.newInstance()).addToBackStack(BankPaymentFragment.class.getName()).commit();
        } else if ("choose".equals(result.getMessage())) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(),
                    BankCardsListFragment.newInstance()).addToBackStack(BankCardsListFragment.class.getName()).commit();
        }
    }
}
