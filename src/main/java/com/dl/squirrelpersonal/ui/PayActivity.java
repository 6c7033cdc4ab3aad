/*
 * Hosts the payment fragment, handing it the order parcel and the order type from the launching
 * intent. The back action either pops a fragment or finishes, then clears the activity references
 * held by the Alipay and WeChat pay helpers, so neither helper keeps pointing at this screen.
 */
package com.dl.squirrelpersonal.ui;

import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.PayFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.AlipayUtils;
import com.dl.squirrelpersonal.util.WxPayManager;

public class PayActivity extends BasePresenterActivity<ActivityPresenter> {

    /**
     * Created once per activity instance, so a repeated initContent reuses the same fragment with
     * new arguments.
     */
    PayFragment payFragment = null;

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
        presenter.setActionListener(payListener);
        PayOrderInfo payOrderInfo = getIntent().getParcelableExtra("orderInfo");
        // An absent "order_type" is forwarded as -1.
        int orderType = getIntent().getIntExtra("order_type", -1);
        Bundle data = new Bundle();
        data.putParcelable("orderInfo", payOrderInfo);
        data.putInt("order_type", orderType);
        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
        }
        payFragment.setArguments(data);
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), payFragment).commit();
        presenter.setTitle(getResources().getString(R.string.payment));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * Listen to the back action
     */
    ActionListener<Integer> payListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer item) {
            // With no fragment on the back stack, the activity finishes. Otherwise normal back
            // handling runs.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
            //释放支付宝的activity
            AlipayUtils.setPayerActivity(null);
            //释放微信支付activity
            WxPayManager.setPayerActivity(null);
        }
    };

    public void onEventMainThread(final OrderResults.ResultBase result) {

    }
}
