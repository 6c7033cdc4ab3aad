/*
 * Manages delivery address screens. It starts on an address list fragment and reacts to event bus
 * results whose message string selects the action. "MasterModify" pushes an edit fragment onto the
 * back stack. "Master" passes the saved address back to the list fragment and pops back.
 * "MasterList", "MasterDelete" and "MasterDefault" update the list fragment in place.
 * "MasterBreak" returns the chosen address to the caller with result code 100 and finishes.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.MasterFragment;
import com.dl.squirrelpersonal.ui.fragment.MasterModifyFragment;
import com.dl.squirrelpersonal.ui.result.OrderResults;

import java.util.List;

/**
 * 收货信息页面
 */
public class MasterActivity extends BasePresenterActivity<ActivityPresenter> {

    private static final String TAG = MasterActivity.class.getSimpleName();

    /**
     * Kept as a field so later events can update the list fragment after the edit fragment has
     * been popped.
     */
    private MasterFragment masterFragment;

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
        masterFragment = MasterFragment.newInstance();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), masterFragment).commit();
        presenter.setActionListener(backListener);
        presenter.setTitle(getResources().getString(R.string.me_receipt_text));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    ActionListener<Integer> backListener
            = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer item) {
            // When only the first screen is left, the activity finishes. Otherwise normal back
            // handling runs.
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            if (backStackEntryCount == 0) {
                finish();
            } else {
                onBackPressed();
            }
        }
    };


    /**
     * Event Bus,接收消息，实现跳转
     */
    public void onEventMainThread(final OrderResults.ResultBase result) {

        // Messages are matched exactly. A result with any other message is ignored.
        if ("MasterModify".equals(result.getMessage())) {
            final MasterModifyFragment fragment = MasterModifyFragment.newInstance();
            fragment.setAddressInfo((AddressInfo) result.getPayload());
            // Added to the back stack so that onBackPressed, or the back listener, returns to the
            // list fragment.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).addToBackStack(MasterModifyFragment.class.getName()).commit();
        } else if ("Master".equals(result.getMessage())) {
            // The list is updated before popping, so the list screen already shows the edited
            // address when it reappears.
            masterFragment.setAddressInfo((AddressInfo) result.getPayload());
            onBackPressed();
        } else if ("MasterList".equals(result.getMessage())) {
            // The payload is assumed to be a List of AddressInfo. The cast is unchecked, so a
            // wrong element type fails only when an element is read.
            masterFragment.setAddressList((List<AddressInfo>) result.getPayload());
        } else if ("MasterDelete".equals(result.getMessage())) {
            masterFragment.deleteAddressInfo((AddressInfo) result.getPayload());
        } else if ("MasterDefault".equals(result.getMessage())) {
            masterFragment.setAddressInfo((AddressInfo) result.getPayload());
        } else if ("MasterBreak".equals(result.getMessage())) {
            Intent intent = new Intent();
            intent.putExtra("addressInfo", (AddressInfo) result.getPayload());
            // The caller receives the address under "addressInfo" with result code 100.
            setResult(100, intent);
            finish();
        }
    }

}
