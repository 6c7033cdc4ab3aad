/*
 * Shows same-city goods by placing a SameCityFragment in the container of a PhonePresenter; no
 * back action or title is set here.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.ui.delivery.PhonePresenter;
import com.dl.squirrelpersonal.ui.fragment.SameCityFragment;

/**
 * Description: 同城商品.
 */
public class SameCityActivity extends BasePresenterActivity<PhonePresenter> {

    @Override
    protected void initContent() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), SameCityFragment.newInstance()).commit();
    }

    @Override
    protected Class<PhonePresenter> getPresenterClass() {
        return PhonePresenter.class;
    }
}
