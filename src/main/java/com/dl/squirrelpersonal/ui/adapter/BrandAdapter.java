/*
 * Shows a list of phone brands using BrandViewHolder rows. Each row shows an image loaded from the
 * brand's URL, built through CommonUtils.buildUrl, and the brand name.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.PhoneBrandInfo;
import com.dl.squirrelpersonal.ui.delivery.BrandViewHolder;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.List;

/**
 * 把后台返回的数据bean映射到UI界面
 */
public class BrandAdapter extends BaseListAdapter<BrandViewHolder> {
	private List<PhoneBrandInfo> brands;

	public BrandAdapter(List<PhoneBrandInfo> brands) {
		setBrands(brands);
	}

	/**
	 * 用于初始化holder
	 */
	@Override
	protected Class<BrandViewHolder> getHolderClass() {
		return BrandViewHolder.class;
	}

	/**
	 * 用于真正绑定数据的，决定数据获取后怎么映射到UI
	 */
	@Override
	protected void bindView(int position) {
		// Called only from the base getView, which has just pointed holder at this row.
		holder.loadImage(CommonUtils.buildUrl(brands.get(position)
				.getBrandUrl()));
		holder.setName(brands.get(position).getName());
	}

	public void setBrands(List<PhoneBrandInfo> brands) {
		this.brands = brands;
	}

	public PhoneBrandInfo getBrand(int position) {
		return brands.get(position);
	}

	/**
	 * 返回显示列表有多少行
	 */
	@Override
	public int getCount() {
		// A null brand list shows as zero rows instead of throwing.
		return (brands == null) ? 0 : brands.size();
	}

	/**
	 * 获取每一行显示位置的bean数据(即让位置到bean数据的转换)
	 */
	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list changes.
		return position;
	}
}
