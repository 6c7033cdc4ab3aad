/*
 * Hosts the system notice list and opens a notice's content over it. initContent puts a
 * SystemMessageFragment in the container and keeps it in messageFragment. Events posted as
 * ResultBase are then routed by their message: they either fill that fragment with notices or push
 * a NoticeContentFragment on the back stack. The back action pops that content when present and
 * otherwise finishes. Registration is sticky, so a result posted just before subscribing is still
 * handled.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.SystemNotice;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.NoticeContentFragment;
import com.dl.squirrelpersonal.ui.fragment.SystemMessageFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

import java.util.List;

/**
 * Description: 系统消息. Hosts the notice list and opens a notice's content over it.
 */
public class SystemMessageActivity extends BasePresenterActivity<ActivityPresenter> {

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
        // Kept in a field so that the "UpdataSystemNoticeList" events fill this same instance.
        messageFragment = SystemMessageFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), messageFragment).commit();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.me_system_message_text));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * Set in initContent, and the list update event needs it set before that event arrives.
     */
    SystemMessageFragment messageFragment = null;

    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            // A zero count means only the list is showing, so back finishes; otherwise it pops the
            // notice content pushed by the event handler.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };

    /**
     * "UpdataSystemNoticeList" carries a page of notices for the list; "NoticeContent" carries a
     * notice with its content, which opens over the list.
     */
    @SuppressWarnings("unchecked")
    public void onEventMainThread(OrderResults.ResultBase result) {
        if ("UpdataSystemNoticeList".equals(result.getMessage())) {
            // The payload must be a List of SystemNotice; the cast is unchecked, so a wrong
            // element type only fails where the fragment reads an element.
            messageFragment.updateSystemNoticeList((List<SystemNotice>) result.getPayload());
        } else if ("NoticeContent".equals(result.getMessage())) {
            NoticeContentFragment contentFragment = NoticeContentFragment.newInstance();
            contentFragment.setSystemNotice((SystemNotice) result.getPayload());
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), contentFragment).addToBackStack(NoticeContentFragment.class.getName()).commit();
        }
    }

    /**
     * Lets the fragments change the title text.
     */
    public void setBaseTitle(String title) {
        presenter.setTitle(title);
    }
}
