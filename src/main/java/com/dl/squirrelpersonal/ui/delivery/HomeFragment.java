/*
 * Builds the home tab from its layout: an image pager with a page indicator, ten tappable function
 * entries and a goods list placed inside a scroll view. createView must run first, since every
 * other method works on the views it looks up. The owner then supplies the banner and goods
 * adapters and a callback. A tap on any of the ten entries goes to that callback as the tapped
 * view's resource id, and scrollToTop returns the scroll view to its top.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.customerview.CirclePageIndicator;
import com.dl.squirrelpersonal.ui.customerview.ListViewForScrollView;

public class HomeFragment implements View.OnClickListener,BaseView{

	/**
	 * Null until createView inflates the layout, and getView returns it as is, so it is also null
	 * before that call.
	 */
	View rootView = null ;
	
	private ViewPager viewPager ;
	private CirclePageIndicator indicator ;
	
	TextView functionalOne ;
	TextView functionalTwo ;
	TextView functionalThree ;
	TextView functionalFour ;
	TextView functionalFive ;
    TextView functionalSix ;
    TextView functionalSeven ;
    TextView functionalEight ;
    TextView functionalNine ;
    TextView functionalTen ;
	
	ListViewForScrollView goodsListView ;
	
	ScrollView homeScrollView ;
	
	/**
	 * Receives the resource id of the tapped function entry; while it is null, taps are dropped.
	 */
	ActionListener<Integer> callback;
	
	@Override
	public View getView() {
		return rootView;
	}
	
	/**
	 * Sets the adapter first and then ties the indicator to the pager. Both views exist only after
	 * createView, so calling this earlier throws a NullPointerException.
	 */
	public void setBannerAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_tab_home, root,false) ;
		
		viewPager = (ViewPager)rootView.findViewById(R.id.news_iamge_viewpager);
    	// Keeps up to three pages on each side of the current one built, so swiping among the
    	// banner images does not rebuild them.
    	viewPager.setOffscreenPageLimit(3) ;
        indicator = (CirclePageIndicator)rootView.findViewById(R.id.news_image_indicator);
        
        functionalOne = (TextView)rootView.findViewById(R.id.functional_one) ;
        functionalTwo = (TextView)rootView.findViewById(R.id.functional_two) ;
        functionalThree = (TextView)rootView.findViewById(R.id.functional_three) ;
        functionalFour = (TextView)rootView.findViewById(R.id.functional_four) ;
        functionalFive = (TextView)rootView.findViewById(R.id.functional_five) ;
        functionalSix = (TextView)rootView.findViewById(R.id.functional_six) ;
        functionalSeven = (TextView)rootView.findViewById(R.id.functional_seven) ;
        functionalEight = (TextView)rootView.findViewById(R.id.functional_eight) ;
        functionalNine = (TextView)rootView.findViewById(R.id.functional_nine) ;
        functionalTen = (TextView)rootView.findViewById(R.id.functional_ten) ;

        goodsListView = (ListViewForScrollView)rootView.findViewById(R.id.goods_brief_listview) ;
        
        homeScrollView = (ScrollView)rootView.findViewById(R.id.fragment_home_scrollview) ;
        
        // Takes focus away from the goods list so that it does not claim focus inside the scroll
        // view.
        goodsListView.setFocusable(false);

        // This object is the click listener for all ten entries, and onClick tells them apart by
        // view id.
        functionalOne.setOnClickListener(this);
        functionalTwo.setOnClickListener(this);
        functionalThree.setOnClickListener(this);
        functionalFour.setOnClickListener(this);
        functionalFive.setOnClickListener(this);
        functionalSix.setOnClickListener(this);
        functionalSeven.setOnClickListener(this);
        functionalEight.setOnClickListener(this);
        functionalNine.setOnClickListener(this);
        functionalTen.setOnClickListener(this);
	}

	public void setGoodsAdapter(BaseAdapter adapter){
        goodsListView.setAdapter(adapter);
    }

	public void setCallback(ActionListener<Integer> callback) {
		this.callback = callback;
	}
	
	/**
	 * Scrolls with animation to x 0, y 0, the top of the home page.
	 */
	public void scrollToTop(){
		homeScrollView.smoothScrollTo(0, 0);
	}
	
    @Override
    public void onClick(View v) {
        // All ten cases do the same thing, forwarding the id when a callback is set, so their
        // order does not matter. A view id outside the ten matches no case and does nothing.
        switch (v.getId()){
            case R.id.functional_one:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;

            case R.id.functional_two:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;

            case R.id.functional_three:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;

            case R.id.functional_nine:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;

            case R.id.functional_four:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;
            case R.id.functional_five:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;
            case R.id.functional_ten:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;
            case R.id.functional_six:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;
            case R.id.functional_seven:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;
            case R.id.functional_eight:
                if(null != callback){
                    callback.onAction(v.getId());
                }
                break;
        }
    }

}
