/*
 * Hosts the password change fragment. Both the title bar back action and a "PasswordModify" result
 * from the event bus lead to onBackPressed, which leaves the screen after a successful change.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.PasswordFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

public class PasswordActivity extends BasePresenterActivity<ActivityPresenter> {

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
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), PasswordFragment.newInstance()).commit();
        presenter.setActionListener(backListener);
        presenter.setTitle(getResources().getString(R.string.me_password_text));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    ActionListener<Integer> backListener
            = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer item) {
            // Goes through onBackPressed, not finish, so any fragment back stack is popped first.
            onBackPressed();
        }
    };

    /**
     * Event Bus,接收消息，实现跳转
     */
    public void onEventMainThread(final OrderResults.ResultBase result) {
        // Other messages are ignored.
        if ("PasswordModify".equals(result.getMessage())) {
            onBackPressed();
        }
    }

}
