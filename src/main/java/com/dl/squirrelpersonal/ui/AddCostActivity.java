package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.AddCostFragment;
import com.dl.squirrelpersonal.ui.fragment.BankCardsListFragment;
import com.dl.squirrelpersonal.ui.fragment.BankPaymentFragment;
import com.dl.squirrelpersonal.ui.fragment.OtherPaymentFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

/**
 * Description:添加费用
 */

public class AddCostActivity extends BasePresenterActivity<ActivityPresenter> {

    @Override
    protected void registerEventBus() {
        // Sticky registration also delivers the most recent sticky event of a subscribed type as
        // soon as the screen resumes, not only events posted while it is visible.
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEventBus() {
        eventBus.unregister(this);
    }

    @Override
    protected void initContent() {
        fragmentManager.a().a(presenter.getContainerId(), AddCostFragment.newInstance()).a();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.func_add_cost_title));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * With exactly one entry in c() the screen closes; otherwise back goes through onBackPressed,
     * which asks handleBackPressed first.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            if (fragmentManager.c().size() == 1) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * Each tag shows a different payment fragment in the presenter's container, and any other tag
     * is ignored. Note that "cash" opens the bank payment page.
     */
    public void onEventMainThread(OrderResults.TextResult result) {
        if ("other".equals(result.getTag())) {
            fragmentManager.a().a(presenter.getContainerId(),
                    OtherPaymentFragment.newInstance()).a(OtherPaymentFragment.class.getName()).a();
        } else if ("cash".equals(result.getTag())) {
            fragmentManager.a().a(presenter.getContainerId(),
                    BankPaymentFragment.newInstance()).a(BankPaymentFragment.class.getName()).a();
        } else if ("choose".equals(result.getTag())) {
            fragmentManager.a().a(presenter.getContainerId(),
                    BankCardsListFragment.newInstance()).a(BankCardsListFragment.class.getName()).a();
        }
    }
}
