/*
 * Shows the second guide page from GuideSecondView through BasePresenterFragment and sets no
 * listener, so nothing here reacts to taps.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.ui.delivery.GuideSecondView;

/**
 * A guide page with no actions.
 */
public class GuideSecondFragment extends BasePresenterFragment<GuideSecondView> {

    public static GuideSecondFragment newInstance() {
        return new GuideSecondFragment();
    }

    @Override
    protected Class<GuideSecondView> getPresenterClass() {
        return GuideSecondView.class;
    }
}
