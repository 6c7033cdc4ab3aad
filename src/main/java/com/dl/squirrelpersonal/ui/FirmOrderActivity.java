/*
 * Confirms an order. The payment type, order type and product list from the launching intent are
 * copied into a new confirm-order fragment's arguments, and that fragment is shown as the root
 * screen. An address chosen in another activity comes back with request code 100 and is handed to
 * the fragment. Order results are subscribed to but ignored.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.FirmOrderFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.SBDConstants;

import java.util.ArrayList;

/**
 * Description: 确认订单
 */

public class FirmOrderActivity extends BasePresenterActivity<ActivityPresenter> {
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
        // The intent and the bundle use the same three keys, so the fragment reads them under the
        // names the caller wrote.
        SBDConstants.OrderPaymentType orderPaymentType = (SBDConstants.OrderPaymentType) getIntent().getSerializableExtra("order_payment_type");
        SBDConstants.OrderType orderType = (SBDConstants.OrderType) getIntent().getSerializableExtra("order_type");
        ArrayList productList = getIntent().getParcelableArrayListExtra("order_product_list");
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_payment_type", orderPaymentType);
        bundle.putSerializable("order_type", orderType);
        bundle.putParcelableArrayList("order_product_list", productList);
        // Arguments are set before the commit, because they cannot be replaced once the fragment
        // is attached.
        if (fragment == null) {
            fragment = FirmOrderFragment.newInstance();
        }
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        presenter.setTitle(getResources().getString(R.string.firm_order));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    FirmOrderFragment fragment = null;

    /**
     * With no fragment on the back stack the screen closes; otherwise back goes through onBackPressed.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any requestCode other than 100, or a null data Intent, is ignored. resultCode is not
        // checked, and a missing addressInfo extra is passed on as null.
        if (data != null) {
            if (requestCode == 100) {
                AddressInfo addressInfo = data.getParcelableExtra("addressInfo");
                fragment.setAddressValue(addressInfo);
            }
        }
    }

    /**
     * Empty, but it gives EventBus the onEvent method it requires from any registered class.
     */
    public void onEventMainThread(OrderResults.ResultBase result) {
    }
}
