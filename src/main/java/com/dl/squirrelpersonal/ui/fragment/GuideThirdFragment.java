/*
 * Shows the last guide page through BasePresenterFragment with GuideThirdView. onBindVu hands
 * startListener to the view, which reports button ids. Only start_location_btn acts, and it opens
 * SelectCityActivity without finishing the current activity.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.SelectCityActivity;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.GuideThirdView;

/**
 * The last guide page: its start button opens city selection.
 */
public class GuideThirdFragment extends BasePresenterFragment<GuideThirdView> {

    ActionListener<Integer> startListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer id) {
            // Any other id is ignored.
            if (id == R.id.start_location_btn) {
                startActivity(new Intent(getActivity(), SelectCityActivity.class));
            }
        }
    };

    public static GuideThirdFragment newInstance() {
        return new GuideThirdFragment();
    }

    @Override
    protected Class<GuideThirdView> getPresenterClass() {
        return GuideThirdView.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(startListener);
    }
}
