/*
 * Shows the first guide page from GuideFirstView through BasePresenterFragment and sets no
 * listener, so nothing here reacts to taps.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.ui.delivery.GuideFirstView;

/**
 * A guide page with no actions.
 */
public class GuideFirstFragment extends BasePresenterFragment<GuideFirstView> {

    public static GuideFirstFragment newInstance() {
        return new GuideFirstFragment();
    }

    @Override
    protected Class<GuideFirstView> getPresenterClass() {
        return GuideFirstView.class;
    }
}
