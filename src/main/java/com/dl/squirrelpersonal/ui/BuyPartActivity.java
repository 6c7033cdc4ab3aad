/*
 * Opens the shared BuyPhoneFragment with page_type set to MainPageType.kPart, and the layout comes
 * from PhonePresenter.
 */
package com.dl.squirrelpersonal.ui;

import android.os.Bundle;

import com.dl.squirrelpersonal.ui.delivery.PhonePresenter;
import com.dl.squirrelpersonal.ui.fragment.BuyPhoneFragment;
import com.dl.squirrelpersonal.util.SBDConstants;

/**
 * Description:购买配件
 */

public class BuyPartActivity extends BasePresenterActivity<PhonePresenter> {
    @Override
    protected void initContent() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_type", SBDConstants.MainPageType.kPart);
        BuyPhoneFragment fragment = BuyPhoneFragment.newInstance();
        fragment.setArguments(bundle);
        // There is no back-stack entry, so back closes the activity.
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }

    @Override
    protected Class<PhonePresenter> getPresenterClass() {
        return PhonePresenter.class;
    }
}
