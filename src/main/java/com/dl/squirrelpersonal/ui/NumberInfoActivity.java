/*
 * Shows the details of a mobile number card. The card parcel is passed from the launching intent
 * into the fragment's arguments under the same "mobile_card_item" key. When the fragment posts a
 * pay-order result on the event bus, the activity opens the order confirmation screen with the
 * payment type, order type and product list taken from that result.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.MobileCardInfo;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.NumberInfoFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

/**
 * 号码信息界面
 */
public class NumberInfoActivity extends BasePresenterActivity<ActivityPresenter> {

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
        //从父Activity中接收数据
        MobileCardInfo mobileCardInfo = getIntent().getParcelableExtra("mobile_card_item");
        Bundle data = new Bundle();
        //将实体类放到Bundle里传递给Fragment
        data.putParcelable("mobile_card_item", mobileCardInfo);
        NumberInfoFragment numberInfoFragment = NumberInfoFragment.newInstance();
        //传递信息给Fragment
        numberInfoFragment.setArguments(data);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), numberInfoFragment).commit();
        // The back listener finishes the activity only when no fragment is on the back stack.
        presenter.setActionListener(backListener);
        presenter.setTitle(getResources().getString(R.string.number_info_title));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * Listen to the back action
     */
    ActionListener<Integer> backListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer item) {
            // When only the first screen is left, the activity finishes. Otherwise normal back
            // handling runs.
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            if (backStackEntryCount == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * 跳转到确认订单界面
     */
    public void onEventMainThread(final OrderResults.ResultBase result) {
        // Only PayOrderResult leads anywhere. Other ResultBase events delivered here are ignored.
        if (result instanceof OrderResults.PayOrderResult) {
            Intent intent = new Intent(NumberInfoActivity.this, FirmOrderActivity.class);
            intent.putExtra("order_payment_type", ((OrderResults.PayOrderResult) result).getPaymentType());
            intent.putExtra("order_type", ((OrderResults.PayOrderResult) result).getOrderType());
            // The product list must be a parcelable ArrayList for putParcelableArrayListExtra.
            intent.putParcelableArrayListExtra("order_product_list", ((OrderResults.PayOrderResult) result).getProducts());
            startActivity(intent);
        }
    }

    /**
     * 定义一个公用的方法用于来设置title
     * @param title 标题
     */
    public void setBaseTitle(String title) {
        // Public so that callers holding this activity can change the title bar text through the
        // presenter.
        presenter.setTitle(title);
    }
}
