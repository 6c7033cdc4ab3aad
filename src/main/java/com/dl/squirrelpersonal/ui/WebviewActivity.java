/*
 * Shows a web page. initContent gives a WebURLViewFragment the intent's "ware_url" before
 * committing it, uses "ware_title" as the header text and wires the back action to finish.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.WebURLViewFragment;

/**
 * Description: 网页. Shows the page at the "ware_url" extra under the "ware_title" extra.
 */
public class WebviewActivity extends BasePresenterActivity<ActivityPresenter> {

    @Override
    protected void initContent() {
        WebURLViewFragment webFragment = WebURLViewFragment.newInstance();
        // Set on the fragment before the transaction commits; a missing extra passes null along.
        webFragment.setUrl(getIntent().getStringExtra("ware_url"));
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), webFragment).commit();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getIntent().getStringExtra("ware_title"));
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
}
