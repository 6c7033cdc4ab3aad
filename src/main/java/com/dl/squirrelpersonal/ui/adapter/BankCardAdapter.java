/*
 * Shows BankCardInfo entries in BankCardView holders, with each row showing the account and bank
 * name. selectedPosition marks the one row that bindView checks. The list starts empty, not null,
 * so getCount returns 0 until cards are added.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.BankCardInfo;
import com.dl.squirrelpersonal.ui.delivery.BankCardView;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseListAdapter<BankCardView> {
	private List<BankCardInfo> cards = new ArrayList<BankCardInfo>();
	/**
	 * -1 matches no row position, so at first no card is marked checked.
	 */
	private int selectedPosition = -1;
	
	@Override
    protected Class<BankCardView> getHolderClass() {
        return BankCardView.class;
    }

    @Override
    protected void bindView(int position) {
    	BankCardInfo bankCard = cards.get(position);
    	// A null entry is allowed and leaves the holder's account and bank name text unset for
    	// that row.
    	if (bankCard != null) {
    		holder.setAccount(bankCard.getBankAccount());
    		holder.setBankName(bankCard.getBankName());
		}
    	// Only the selected row gets setChecked(true); bindView leaves the check state of the
    	// other rows unchanged.
    	if (position == selectedPosition) {
    		holder.setChecked(true);
		}
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
