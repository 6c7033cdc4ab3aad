/*
 * Supplies one image page per URL to a pager. setUrls replaces the list and notifies observers,
 * getCount follows the list size, and createView builds each page as an ImageView stretched to
 * fill, loaded from its URL through CommonUtils with a drawable resource passed along.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.delivery.BaseView;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerViewAdapter<BaseView> {

	private Context context;
	private List<String> urls = new ArrayList<String>();

	public BannerAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected View createView(int position) {	
		String url = urls.get(position);
		ImageView imageView = new ImageView(context);
		CommonUtils.displayImage(url, imageView, R.drawable.img_login);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list do not
	 * change the pages until setUrls is called again.
	 */
	public void setUrls(List<String> urls) {
		this.urls.clear();
		this.urls.addAll(urls);
		this.notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches by identity: a page belongs to an object only when the object is that same view.
		return view == object;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

}
