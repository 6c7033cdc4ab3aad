/*
 * Shows the broadband fragment under a fixed title, and the title-bar action finishes the activity
 * without stepping back through any fragments.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.BroadBandFragment;

/**
 * Description: 申请宽带
 */

public class BroadBandActivity extends BasePresenterActivity<ActivityPresenter> {
    @Override
    protected void initContent() {
        // This is the only screen, so it gets no back-stack entry.
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), BroadBandFragment.newInstance()).commit();
        presenter.setActionListener(finishCallback);
        presenter.setTitle(getResources().getString(R.string.broadband_apply));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * value is ignored, so every presenter action closes the screen.
     */
    ActionListener<Integer> finishCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            finish();
        }
    };

}
