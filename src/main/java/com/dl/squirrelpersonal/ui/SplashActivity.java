/*
 * Picks the start screen on launch. If CommonUtils.isGuideShown is true it opens MainActivity and
 * finishes; otherwise it gives the SplashFragment presenter a GuidePagerAdapter built on this
 * activity's fragment manager.
 */
package com.dl.squirrelpersonal.ui;

import android.content.Intent;

import com.dl.squirrelpersonal.ui.adapter.GuidePagerAdapter;
import com.dl.squirrelpersonal.ui.delivery.SplashFragment;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * Description: 启动页. On the first run it shows the three guide pages (the last one opens city
 * selection, which marks the guide shown); later starts go straight to the main screen.
 */
public class SplashActivity extends BasePresenterActivity<SplashFragment> {

    @Override
    protected void initContent() {
        if (CommonUtils.isGuideShown()) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the splash from the task, so back from the main screen does not
            // return here.
            finish();
        } else {
            presenter.setPagerAdapter(new GuidePagerAdapter(fragmentManager));
        }
    }

    @Override
    protected Class<SplashFragment> getPresenterClass() {
        return SplashFragment.class;
    }
}
