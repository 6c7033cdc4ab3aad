/*
 * Shows the items of an order. Each row has a price with the currency symbol, a name that prefers
 * the card number over the product name, an optional count, and an icon that is either a carrier
 * logo or the product thumbnail.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.FirmOrderItem;
import com.dl.squirrelpersonal.ui.delivery.FirmOrderItemHolder;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.SBDConstants.CarrierType;

import java.util.List;

public class FirmOrderItemAdapter extends BaseListAdapter<FirmOrderItemHolder> {
	private List<FirmOrderItem> items;
	/**
	 * 传递数据的构造函数
	 * 
	 * @param items
	 *            订单
	 */
	public FirmOrderItemAdapter(List<FirmOrderItem> items) {
		setItems(items);
	}

	@Override
	protected Class<FirmOrderItemHolder> getHolderClass() {
		return FirmOrderItemHolder.class;
	}

	@Override
	protected void bindView(int position) {
		holder.setPrice(OrderStatusUtils.getString(R.string.symbol_rmb)+ items.get(position).getPrice()); 
		String cardNumber = items.get(position).getCardNumber();
		// A non-empty card number is shown as the name. A null or empty one falls back to the
		// product name.
		if (!TextUtils.isEmpty(cardNumber)) {
			holder.setName(cardNumber);
		} else {
			holder.setName(items.get(position).getProductName());
		}

		int count = items.get(position).getCount();
		// A count of 0 skips setting the count text.
		if (count != 0) {
			holder.setCount(OrderStatusUtils.getString(R.string.symbol_count) + count);
		}
		// 设置运营商图片
		int carrier = items.get(position).getCarrierId();
		// Carrier id 0 means no carrier and loads the thumbnail instead. A nonzero id matching
		// none of the three CarrierType indexes sets no image.
		if (carrier != 0) {
			if (carrier == CarrierType.kMobilecom.getIndex()) {
				holder.setImageResource(R.drawable.tel_mobile);
			} else if (carrier == CarrierType.kUnicom.getIndex()) {
				holder.setImageResource(R.drawable.tel_unicom);
			} else if (carrier == CarrierType.kTelecom.getIndex()) {
				holder.setImageResource(R.drawable.tel_telecom);
			}
		} else {
			// 没有运营商时加载商品缩略图
			String thumb = CommonUtils.buildUrl(items.get(position)
					.getThumbUrl());
			holder.loadImage(thumb);
		}

	}

	public void setItems(List<FirmOrderItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the FirmOrderItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
