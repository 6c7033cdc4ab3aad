package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.BankCardInfo;
import com.dl.squirrelpersonal.ui.delivery.BankCardView;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseListAdapter<BankCardView> {
	private List<BankCardInfo> cards = new ArrayList<BankCardInfo>();
	private int selectedPosition = -1;
	
	@Override
    protected Class<BankCardView> getBeanClass() {
        return BankCardView.class;
    }

    @Override
    protected void bindItem(int position) {
    	BankCardInfo bankCard = cards.get(position);
    	if (bankCard != null) {
    		view.setAccount(bankCard.getBankAccount());
    		view.setBankName(bankCard.getBankName());
		}
    	if (position == selectedPosition) {
    		view.setChecked(true);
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
