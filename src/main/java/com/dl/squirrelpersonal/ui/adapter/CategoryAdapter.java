/*
 * Shows city-wide categories in the same BrandViewHolder row layout as the brand list, with the
 * category's picture URL and name.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.CityWideCategoryInfo;
import com.dl.squirrelpersonal.ui.delivery.BrandViewHolder;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter<BrandViewHolder> {

	private List<CityWideCategoryInfo> categories;

	public CategoryAdapter(List<CityWideCategoryInfo> categories) {
		setCategories(categories);
	}

	@Override
	protected Class<BrandViewHolder> getHolderClass() {
		return BrandViewHolder.class;
	}

	@Override
	protected void bindView(int position) {
		holder.loadImage(CommonUtils.buildUrl(categories.get(position)
				.getPicUrl()));
		holder.setName(categories.get(position).getName());
	}

	public void setCategories(List<CityWideCategoryInfo> categories) {
		this.categories = categories;
	}

	public CityWideCategoryInfo getCategory(int position) {
		return categories.get(position);
	}

	@Override
	public int getCount() {
		// A null category list shows as zero rows.
		return (categories == null) ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the CityWideCategoryInfo bean at that position.
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
