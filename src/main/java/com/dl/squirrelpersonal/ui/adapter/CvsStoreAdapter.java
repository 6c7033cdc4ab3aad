/*
 * Lists nearby convenience stores. Each row is filled from the CvsInfo inside a CvsDistanceInfo:
 * name, delivery flag, minimum order and range, description, phone and shop image.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.CvsDistanceInfo;
import com.dl.squirrelpersonal.ui.delivery.ConvenientStoreItem;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.List;

public class CvsStoreAdapter extends BaseListAdapter<ConvenientStoreItem> {
	private List<CvsDistanceInfo> distanceInfos;

	public CvsStoreAdapter(List<CvsDistanceInfo> distanceInfos) {
		this.distanceInfos = distanceInfos;
	}

	@Override
	protected Class<ConvenientStoreItem> getHolderClass() {
		return ConvenientStoreItem.class;
	}

	@Override
	protected void bindView(int position) {
		CvsDistanceInfo cdi = distanceInfos.get(position);
		// A null entry is skipped without binding anything.
		if (cdi != null) {
			holder.setStoreName(cdi.getCvsInfo().getShopName());
			// Only an isDeliver value of 1 counts as delivering.
			holder.setDeliver(cdi.getCvsInfo().getIsDeliver() == 1 ? true
					: false);
			// Example: a begin price of 20 and a distance of 3 format as 20元起送/3千米, followed by a
			// space.
			holder.setDistance(String.format("%s元起送/%d千米 ",
					String.valueOf(cdi.getCvsInfo().getBeginDeliverPrice()),
					cdi.getCvsInfo().getDeliverDistance()));
			holder.setDescription(cdi.getCvsInfo().getShopDesc());
			holder.setMobile("电话：" + cdi.getCvsInfo().getMobileNumber());
			holder.setImage(CommonUtils.buildUrl(cdi.getCvsInfo()
					.getShopImageUrl()));
		}
	}

	@Override
	public int getCount() {
		return distanceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return distanceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
