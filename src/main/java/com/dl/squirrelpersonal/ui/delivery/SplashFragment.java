/*
 * Shows the guide pages: createView inflates the layout and finds a pager and its circle
 * indicator, and setPagerAdapter then fills the pager and ties the indicator to it.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.adapter.GuidePagerAdapter;
import com.dl.squirrelpersonal.ui.customerview.CirclePageIndicator;

/**
 * 代码描述：引导页视图
 */
public class SplashFragment implements BaseView{
	ViewPager viewPager ;
	CirclePageIndicator indicator ;
	View rootView = null ;
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup root){
		rootView = inflater.inflate(R.layout.activity_splash, root,false) ;
		viewPager = (ViewPager)rootView.findViewById(R.id.splash_viewpager);
		indicator = (CirclePageIndicator)rootView.findViewById(R.id.image_indicator);
	}
	
	/**
	 * Needs createView first, since both views are null until then.
	 */
	public void setPagerAdapter(GuidePagerAdapter adapter){
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}
	
}
