/*
 * Drives a store-browsing and ordering flow through event-bus results. The store list is the root
 * screen, a store event pushes that store's item list, and an order event pushes an order fragment
 * built by the sender. List data arrives as separate events and is handed to the fragments kept in
 * fields here, so each field must be set before its data event arrives. An address picked in
 * another activity returns through onActivityResult with request code 100 and is passed to the
 * order fragment.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.CvsUserInfo;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.ConvenientPersonalListFragment;
import com.dl.squirrelpersonal.ui.fragment.ConvenientPersonalOrderFragment;
import com.dl.squirrelpersonal.ui.fragment.ConvenientStoreListFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

import java.util.List;

/**
 * Description:个人
 */

public class ConvenientPersonalActivity extends BasePresenterActivity<ActivityPresenter> {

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
        // The list is kept in a field so that later CvsDistanceInfoList events can fill it.
        storeListFragment = ConvenientStoreListFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), storeListFragment).commit();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.func_convenient_store_title));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    ConvenientStoreListFragment storeListFragment = null;
    ConvenientPersonalListFragment personalListFragment = null;


    /**
     * Holds the order fragment received from the event so that the address result can reach it.
     */
    ConvenientPersonalOrderFragment orderFragment = null;

    /**
     * Closes the activity on the root store list. Otherwise onBackPressed pops one screen, and the
     * title keeps whatever was last set.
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
        // A null data Intent is ignored, and resultCode is never checked.
        if (data != null) {
            if (requestCode == 100) {
                AddressInfo addressInfo = data.getParcelableExtra("addressInfo");
                orderFragment.setAddressValue(addressInfo);
            }
        }
    }

    /**
     * The message decides both the type of getPayload() and the action. "Shopkeeper" carries a
     * CvsUserInfo and opens its list, with the shop name as title. "ShopkeeperList" fills that
     * list, so it must come after "Shopkeeper". "ConvenientPersonalOrder" carries the fragment
     * instance itself. "PersonalOrder" steps back.
     */
    public void onEventMainThread(OrderResults.ResultBase result) {
        if ("Shopkeeper".equals(result.getMessage())) {
            CvsUserInfo cvsUserInfo = (CvsUserInfo) result.getPayload();
            personalListFragment = ConvenientPersonalListFragment.newInstance();
            personalListFragment.setCvsUserInfo(cvsUserInfo);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), personalListFragment).addToBackStack(ConvenientPersonalListFragment.class.getName()).commit();
            presenter.setTitle(cvsUserInfo.getShopName());
        } else if ("ShopkeeperList".equals(result.getMessage())) {
            personalListFragment.addWares((List) result.getPayload());
        } else if ("ConvenientPersonalOrder".equals(result.getMessage())) {
            orderFragment = (ConvenientPersonalOrderFragment) result.getPayload();
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), orderFragment).addToBackStack(ConvenientPersonalOrderFragment.class.getName()).commit();
            presenter.setTitle(getResources().getString(R.string.firm_order));
        } else if ("CvsDistanceInfoList".equals(result.getMessage())) {
            // This is a raw List cast, so the elements reach the store list unchecked.
            storeListFragment.setCvsDistanceInfoList((List) result.getPayload());
        } else if ("PersonalOrder".equals(result.getMessage())) {
            // Goes through the final onBackPressed, which pops the top screen.
            onBackPressed();
        }
    }

    /**
     * Passes straight to the presenter, so a caller can replace any title set by the event
     * handler.
     */
    public void setBaseTitle(String title) {
        presenter.setTitle(title);
    }
}
