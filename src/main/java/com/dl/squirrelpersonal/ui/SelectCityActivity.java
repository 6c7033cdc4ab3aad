/*
 * Shows city selection: initContent places a SelectCityFragment in the presenter's container, sets
 * the select-city title and gives the presenter a back action.
 */
package com.dl.squirrelpersonal.ui;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ActivityPresenter;
import com.dl.squirrelpersonal.ui.fragment.SelectCityFragment;

/**
 * Description: 选择城市
 */
public class SelectCityActivity extends BasePresenterActivity<ActivityPresenter> {

    @Override
    protected void initContent() {
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), SelectCityFragment.newInstance()).commit();
        presenter.setActionListener(backCallback);
        presenter.setTitle(getResources().getString(R.string.select_city_title));
    }

    @Override
    protected Class<ActivityPresenter> getPresenterClass() {
        return ActivityPresenter.class;
    }

    /**
     * The Integer passed to the action is ignored; any back action finishes the activity, since
     * the single fragment has no back stack to pop.
     */
    ActionListener<Integer> backCallback = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer value) {
            finish();
        }
    };
}
