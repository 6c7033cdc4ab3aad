/*
 * Lists the brands of a city. getHolderClass makes BaseListAdapter use a BrandViewHolder, and
 * bindView fills it with the brand's image, whose URL is built by CommonUtils.buildUrl, and its
 * name.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.CityWideBrandInfo;
import com.dl.squirrelpersonal.ui.delivery.BrandViewHolder;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.List;

/**
 * 根据城市获取品牌列表
 */
public class CityWideBrandAdapter extends BaseListAdapter<BrandViewHolder> {
	/**
	 * Same binding as BrandAdapter, but for city-wide brand beans.
	 */
	private List<CityWideBrandInfo> brands;

	public CityWideBrandAdapter(List<CityWideBrandInfo> brands) {
		setBrands(brands);
	}

	@Override
	protected Class<BrandViewHolder> getHolderClass() {
		return BrandViewHolder.class;
	}

	@Override
	protected void bindView(int position) {
		// Indexes brands by the row position directly, so it relies on the row being one of the
		// getCount rows.
		holder.loadImage(CommonUtils.buildUrl(brands.get(position)
				.getBrandUrl()));
		holder.setName(brands.get(position).getName());
	}

	/**
	 * Replaces the list without refreshing it, so call notifyDataSetChanged afterwards.
	 */
	public void setBrands(List<CityWideBrandInfo> brands) {
		this.brands = brands;
	}

	/**
	 * Throws when the list is null or the position is out of range, unlike getCount.
	 */
	public CityWideBrandInfo getBrand(int position) {
		return brands.get(position);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return (brands == null) ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
