/*
 * Shows one kind of order detail, chosen by the OrderDetailType read from the "order_detail_key"
 * extra. Seller orders and user orders arrive as a parcel plus a separate serializable item list,
 * which is put back onto the order before the order is handed to its fragment. Return-goods
 * requests pass order and product ids, the seller order and its list straight through to the
 * return fragment. A result with request code 4 rebuilds the seller detail fragment from the
 * returned data.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.SellerOrderInfo;
import com.dl.squirrelpersonal.bean.UserOrderInfo;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.OrderCvsDetailFragment;
import com.dl.squirrelpersonal.ui.fragment.OrderReturnGoodsFragment;
import com.dl.squirrelpersonal.ui.fragment.OrderSellerDetailFragment;

import java.util.ArrayList;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BasePresenterActivity<ActivityPresenter> {

    /**
     * Selects which fragment initContent shows. ORDER_CVSEVENT has no branch in initContent.
     */
    public static enum OrderDetailType {
        ORDER_SELLEREVENT,
        ORDER_CVSEVENT,
        ORDER_USEREVENT,
        ORDER_RETURN_GOODS; // 退换货
    }

    @Override
    protected void initContent() {
        // A missing extra yields null, as does ORDER_CVSEVENT, and neither matches a branch, so no
        // fragment or title is set; only the back listener is attached.
        OrderDetailType orderDetailType = (OrderDetailType) getIntent().getSerializableExtra("order_detail_key");
        if (orderDetailType == OrderDetailType.ORDER_SELLEREVENT) {
            SellerOrderInfo orderInfo = getIntent().getParcelableExtra("sellerOrderInfo");
            // The item list is carried as its own serializable extra and set back onto the
            // parceled order, so the fragment receives a single object.
            orderInfo.setProductItemList((ArrayList) getIntent().getSerializableExtra("sellerOrderInfoItemList"));

            Fragment fragment = new OrderSellerDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("sellerOrderInfo", orderInfo);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();

            presenter.setTitle(getResources().getString(R.string.order_detail_button_title));
        } else if (orderDetailType == OrderDetailType.ORDER_USEREVENT) {
            UserOrderInfo userOrderInfo = getIntent().getParcelableExtra("userOrderInfo");
            userOrderInfo.setItemList((ArrayList) getIntent().getSerializableExtra("userOrderInfoItemList"));

            // User orders are shown with the convenience-store detail fragment.
            Fragment fragment = new OrderCvsDetailFragment();
            Bundle userOrderBundle = new Bundle();
            userOrderBundle.putParcelable("userOrderInfo", userOrderInfo);
            fragment.setArguments(userOrderBundle);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();

            presenter.setTitle(getResources().getString(R.string.order_detail_button_title));
        } else if (orderDetailType == OrderDetailType.ORDER_RETURN_GOODS) {
            String returnOrderID = getIntent().getStringExtra("order_return_order_id");
            String returnProductID = getIntent().getStringExtra("order_return_product_id");
            SellerOrderInfo orderInfo = getIntent().getParcelableExtra("sellerOrderInfo");
            // Unlike the other branches, this list is not attached to the order. It is forwarded
            // under the same key for the fragment to read itself.
            ArrayList imageList = (ArrayList) getIntent().getSerializableExtra("sellerOrderInfoItemList");

            Fragment fragment = new OrderReturnGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_return_order_id", returnOrderID);
            bundle.putString("order_return_product_id", returnProductID);
            bundle.putParcelable("sellerOrderInfo", orderInfo);
            bundle.putSerializable("sellerOrderInfoItemList",imageList);

            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();

            presenter.setTitle(getResources().getString(R.string.return_goods_apply));
        }
        // Runs for every type, so the back button always finishes this activity.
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
            OrderDetailActivity.this.finish();
        }
    };

    /**
     * 跳转回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without data, such as one from a cancelled screen, is ignored whatever its
        // codes.
        if (intent != null) {
            switch (requestCode) {
                // Only request code 4 is handled. The seller detail screen is replaced with one
                // built from the returned order and item list, the same way initContent builds it.
                case 4:
                    SellerOrderInfo orderInfo = intent.getParcelableExtra("sellerOrderInfo");
                    orderInfo.setProductItemList((ArrayList) intent.getSerializableExtra("sellerOrderInfoItemList"));

                    Fragment fragment = new OrderSellerDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("sellerOrderInfo", orderInfo);
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();

                    presenter.setTitle(getResources().getString(R.string.order_detail_button_title));
                    break;
            }
        }
    }
}
