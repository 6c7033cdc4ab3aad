/*
 * Hosts the product detail screen inside the presenter's container. initContent passes the
 * launching intent's ware id and page type to a ProductInfoFragment. It also gives the presenter a
 * back action that either finishes the activity or pops the fragment back stack. Because the
 * activity registers for sticky events, a result posted just before it subscribed still reaches
 * onEventMainThread. There, a pay-order result opens FirmOrderActivity with the order's payment
 * type, order type and products, while a token result tagged "ware_detail" pushes a
 * WebviewFragment over the product view. Fragments change the header text through setBaseTitle.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.ProductInfoFragment;
import com.dl.squirrelpersonal.ui.fragment.WebviewFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

/**
 * 商品详情界面
 */
public class ProductInfoActivity extends BasePresenterActivity<ActivityPresenter> {

    @Override
    protected void registerEventBus() {
        // registerSticky also delivers, at once, the latest sticky event of each handled type, not
        // only later posts.
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEventBus() {
        eventBus.unregister(this);
    }

    @Override
    protected void initContent() {
        // "ware_id" and "page_type" go on to the fragment as they came.
        Bundle data = new Bundle();
        data.putString("ware_id", getIntent().getStringExtra("ware_id"));
        data.putSerializable("page_type", getIntent().getSerializableExtra("page_type"));
        ProductInfoFragment productInfoFragment = ProductInfoFragment.newInstance();
        productInfoFragment.setArguments(data);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), productInfoFragment).commit();
        presenter.setActionListener(backListener);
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
            // The product fragment is never put on the back stack, so a count of zero means it is
            // the one showing and back leaves the screen. After the web detail was pushed, back
            // returns to the product view instead.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * 立即购买跳转到确认订单界面，图文详情显示为网页
     */
    public void onEventMainThread(final OrderResults.ResultBase result) {
        if (result instanceof OrderResults.PayOrderResult) {
            Intent intent = new Intent(ProductInfoActivity.this, FirmOrderActivity.class);
            intent.putExtra("order_payment_type", ((OrderResults.PayOrderResult) result).getPaymentType());
            intent.putExtra("order_type", ((OrderResults.PayOrderResult) result).getOrderType());
            intent.putParcelableArrayListExtra("order_product_list", ((OrderResults.PayOrderResult) result).getProducts());
            startActivity(intent);
        } else if (result instanceof OrderResults.TokenResult && "ware_detail".equals(result.getMessage())) {
            Bundle data = new Bundle();
            data.putString("ware_detail", ((OrderResults.TokenResult) result).getToken());
            WebviewFragment webviewFragment = WebviewFragment.newInstance();
            webviewFragment.setArguments(data);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), webviewFragment)
                    .addToBackStack("ware_detail").commit();
        }
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setBaseTitle(String title) {
        presenter.setTitle(title);
    }
}
