/*
 * Shows the feedback fragment and closes on either the title-bar action or any String event from
 * the event bus.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.FeedbackFragment;

/**
 * Description: feedback
 */

public class FeedbackActivty extends BasePresenterActivity<ActivityPresenter> {

    private static final String TAG = FeedbackActivty.class.getSimpleName();

    @Override
    protected void registerEventBus() {
        // With sticky registration, a String posted with postSticky before this screen resumes
        // also closes it as soon as it registers.
        eventBus.registerSticky(this);
    }

    @Override
    protected void unregisterEventBus() {
        eventBus.unregister(this);
    }

    @Override
    protected void initContent() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), FeedbackFragment.newInstance()).commit();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.settings_feedback));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            finish();
        }
    };

    /**
     * The content is ignored, and the event's type alone triggers finish.
     */
    public void onEventMainThread(String content) {
        finish();
    }
}
