/*
 * Lists mobile number cards. Each row shows contract and single-card prices prefixed with the
 * currency symbol, the number, and a carrier icon chosen by matching the card's carrier id against
 * the CarrierType indexes.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.MobileCardInfo;
import com.dl.squirrelpersonal.ui.delivery.MobileCardItemView;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.SBDConstants.CarrierType;

import java.util.List;

public class MobileCardAdapter extends BaseListAdapter<MobileCardItemView> {
	private List<MobileCardInfo> cards;

	public MobileCardAdapter(List<MobileCardInfo> cards) {
		setCards(cards);
	}

	@Override
	protected Class<MobileCardItemView> getHolderClass() {
		return MobileCardItemView.class;
	}

	@Override
	protected void bindView(int position) {
		// The currency symbol is fetched once and used as the prefix for both prices.
		String price = OrderStatusUtils.getString(R.string.symbol_rmb);
		holder.setContractPrice(price
				+ cards.get(position).getContractCardPrice());
		holder.setSinglePrice(price + cards.get(position).getSingleCardPrice());
		holder.setNumber(cards.get(position).getMobileNumber());
		// An id that matches none of the three carriers leaves the icon unset.
		int type = Integer.valueOf(cards.get(position).getCarrierID());
		if (type == CarrierType.kMobilecom.getIndex()) {
			holder.setCarrierIcon(R.drawable.tel_mobile);
		} else if (type == CarrierType.kUnicom.getIndex()) {
			holder.setCarrierIcon(R.drawable.tel_unicom);
		} else if (type == CarrierType.kTelecom.getIndex()) {
			holder.setCarrierIcon(R.drawable.tel_telecom);
		}
	}

	public void setCards(List<MobileCardInfo> cards) {
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return (cards == null) ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, boxed, not the card bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
