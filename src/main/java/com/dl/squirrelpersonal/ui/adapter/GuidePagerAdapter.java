/*
 * Supplies the three guide pages to a ViewPager through FragmentPagerAdapter. getItem builds a new
 * fragment for position 0, 1 or 2 from that guide fragment's newInstance factory, and getCount
 * reports PAGE_COUNT. FragmentPagerAdapter calls getItem only when the FragmentManager passed to
 * the constructor does not yet hold a fragment for that page.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dl.squirrelpersonal.ui.fragment.BasePresenterFragment;
import com.dl.squirrelpersonal.ui.fragment.GuideFirstFragment;
import com.dl.squirrelpersonal.ui.fragment.GuideSecondFragment;
import com.dl.squirrelpersonal.ui.fragment.GuideThirdFragment;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = GuidePagerAdapter.class.getName();
    /**
     * Must agree with the cases in getItem; any position past 2 would reach the default branch.
     */
    private static int PAGE_COUNT = 3;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BasePresenterFragment fragment = null;
        switch (position) {
            case 0:
                fragment = GuideFirstFragment.newInstance();
                break;
            case 1:
                fragment = GuideSecondFragment.newInstance();
                break;
            case 2:
                fragment = GuideThirdFragment.newInstance();
                break;
            // Any other position leaves fragment null, and getItem returns that null.
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
