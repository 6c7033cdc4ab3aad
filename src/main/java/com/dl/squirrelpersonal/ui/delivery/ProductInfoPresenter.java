/*
 * Inflates the product detail screen and gives the caller setters to fill it: a banner pager with
 * its indicator, the title, two prices, the SKU list adapter and the count box. Taps on the three
 * action views go to one integer listener as their view ids. The caller reads the chosen quantity
 * back with getCount. createView must run before any setter.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.adapter.BannerAdapter;
import com.dl.squirrelpersonal.ui.adapter.ProductCategoryAdapter;
import com.dl.squirrelpersonal.ui.customerview.CirclePageIndicator;
import com.dl.squirrelpersonal.ui.customerview.ListViewForScrollView;

/**
 * The product detail: pictures, title, prices, the SKU groups, the count, and the buttons buy now,
 * add to cart and the description (product_info_name_layout), which send their ids.
 */
public class ProductInfoPresenter implements BaseView {

	private View rootView;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private TextView titleText;
	private TextView priceText;
	private TextView purchasePriceText;
	private ListViewForScrollView skuList;
	private EditText countEdit;
	private ActionListener<Integer> listener;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_product_info, container, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.product_info_viewpager);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.product_info_indicator);
		titleText = (TextView) rootView.findViewById(R.id.product_info_name_textview);
		priceText = (TextView) rootView.findViewById(R.id.product_info_price_textview);
		purchasePriceText = (TextView) rootView.findViewById(R.id.product_info_purchase_price_textview);
		skuList = (ListViewForScrollView) rootView.findViewById(R.id.product_info_sku_list);
		countEdit = (EditText) rootView.findViewById(R.id.product_info_count_edittext);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is looked up at tap time, so with none set a tap is ignored.
				if (listener != null) {
					listener.onAction(v.getId());
				}
			}
		};
		rootView.findViewById(R.id.purchase_button).setOnClickListener(click);
		rootView.findViewById(R.id.shopping_cart_button).setOnClickListener(click);
		rootView.findViewById(R.id.product_info_name_layout).setOnClickListener(click);
	}

	@Override
	public View getView() {
		return rootView;
	}

	public void setActionListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}

	public void setBannerAdapter(BannerAdapter adapter) {
		viewPager.setAdapter(adapter);
		// The indicator is bound after the adapter is set, so it is given a pager that already has
		// its pages.
		indicator.setViewPager(viewPager);
	}

	public void setCategoryAdapter(ProductCategoryAdapter adapter) {
		skuList.setAdapter(adapter);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setPriceText(String price) {
		priceText.setText(price);
	}

	public void setPurchasePriceText(String price) {
		purchasePriceText.setText(price);
	}

	/** The count typed in; -1 when there is none. */
	public int getCount() {
		try {
			// The text is trimmed before parsing, so " 5 " gives 5. An empty box, letters, or a
			// value past the int range such as "99999999999" all throw NumberFormatException and
			// give -1.
			return Integer.parseInt(countEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public void setCount(int count) {
		// Writes the decimal form, so setCount(3) shows "3" and a later getCount returns 3.
		countEdit.setText(String.valueOf(count));
	}
}
