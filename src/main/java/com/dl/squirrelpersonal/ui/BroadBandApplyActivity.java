/*
 * Copies the order extras from the launching intent (payment type, order type and product list)
 * unchanged into an apply fragment's arguments and shows it under the confirm-order title. The
 * activity subscribes to order results, but its handler does nothing with them. The title-bar
 * action steps back through pushed fragments and closes once none are left.
 */
package com.dl.squirrelpersonal.ui;

import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.BroadBandApplyFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.SBDConstants;

import java.util.ArrayList;

/**
 * Description: 申请宽带
 */

public class BroadBandApplyActivity extends BasePresenterActivity<ActivityPresenter> {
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
        presenter.setActionListener(backCallback);
        // Extras missing from the intent come back null and are stored in the bundle as null under
        // the same keys.
        SBDConstants.OrderPaymentType orderPaymentType = (SBDConstants.OrderPaymentType) getIntent().getSerializableExtra("order_payment_type");
        SBDConstants.OrderType orderType = (SBDConstants.OrderType) getIntent().getSerializableExtra("order_type");
        ArrayList productList = getIntent().getParcelableArrayListExtra("order_product_list");
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_payment_type", orderPaymentType);
        bundle.putSerializable("order_type", orderType);
        bundle.putParcelableArrayList("order_product_list", productList);
        // Arguments are set before the commit below, because a fragment cannot take new arguments
        // once it is attached.
        if (fragment == null) {
            fragment = BroadBandApplyFragment.newInstance();
        }
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        presenter.setTitle(getResources().getString(R.string.firm_order));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }
    BroadBandApplyFragment fragment = null;
    /**
     * With only the first screen left the screen closes; otherwise back goes through onBackPressed.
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
     * EventBus requires at least one onEvent method on a registered class, so this empty handler
     * keeps registerSticky from throwing.
     */
    public void onEventMainThread(OrderResults.ResultBase result) {
    }
}
