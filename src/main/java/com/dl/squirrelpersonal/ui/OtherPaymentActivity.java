/*
 * Hosts the payment confirmation fragment for add-cost, phone recharge and life payment flows. The
 * ShowLayout read from the "payKey" extra is forwarded to the fragment, together with a "payParam"
 * parcel whose type depends on that layout.
 */
package com.dl.squirrelpersonal.ui;

import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.LifeRecharge;
import com.dl.squirrelpersonal.bean.PhoneRecharge;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.OtherPaymentFragment;

/**
 * 其他支付界面
 */
public class OtherPaymentActivity extends BasePresenterActivity<ActivityPresenter> {

    @Override
    protected void initContent() {
        //从请求的Activity中获取信息
        ShowLayout showLayout = (ShowLayout) getIntent().getSerializableExtra("payKey");
        OtherPaymentFragment otherPaymentFragment = OtherPaymentFragment.newInstance();
        Bundle data = new Bundle();
        //将key存储在bundle中
        data.putSerializable("payKey", showLayout);
        //根据支付类型传递支付参数
        if (showLayout != ShowLayout.ADDCOST) {
            if (showLayout == ShowLayout.PHONECHARGES) {
                // The explicit casts choose the parcel type the fragment expects for each layout.
                // A mismatched extra would throw a ClassCastException here.
                data.putParcelable("payParam", (PhoneRecharge) getIntent().getParcelableExtra("payParam"));
            } else if (showLayout == ShowLayout.LIFEPAYMENT) {
                data.putParcelable("payParam", (LifeRecharge) getIntent().getParcelableExtra("payParam"));
            }
        }
        otherPaymentFragment.setArguments(data);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), otherPaymentFragment).commit();
        presenter.setActionListener(backListener);
        presenter.setTitle(getResources().getString(R.string.sure_payment));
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
            OtherPaymentActivity.this.finish();
        }
    };

    /**
     * Payment flow selector, passed by callers as a serializable extra and forwarded unchanged to
     * the fragment.
     */
    public enum ShowLayout {
        ADDCOST,
        PHONECHARGES,
        LIFEPAYMENT
    }
}
