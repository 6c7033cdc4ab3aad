/*
 * Shows a list of MobileCardInfo entries as MobileCardItemView rows for picking a number. The list
 * comes in through the constructor or setCards and is read in place on every bind. getCount
 * follows the list's size. bindView fills the row for one position from it: the two prices behind
 * the currency symbol, the number, and a carrier icon found by matching the card's carrier ID.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.MobileCardInfo;
import com.dl.squirrelpersonal.ui.delivery.MobileCardItemView;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.SBDConstants;

import java.util.List;

/**
 * List of mobile cards, each showing contract and single prices, the number and a carrier icon.
 */
public class SelectNumberCardAdapter extends BaseListAdapter<MobileCardItemView> {
    /**
     * The caller's list itself, not a copy; it may be null, which getCount treats as an empty
     * list.
     */
    private List<MobileCardInfo> cards;

    public SelectNumberCardAdapter(List<MobileCardInfo> cards) {
        this.setCards(cards);
    }

    @Override
    protected Class<MobileCardItemView> getHolderClass() {
        return MobileCardItemView.class;
    }

    @Override
    protected void bindView(int position) {
        // Prices are appended to the currency symbol as they are, with no formatting.
        final String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        holder.setContractPrice(rmb + cards.get(position).getContractCardPrice());
        holder.setSinglePrice(rmb + cards.get(position).getSingleCardPrice());
        holder.setNumber(cards.get(position).getMobileNumber());
        
	    // The carrier ID is compared against the CarrierType indexes. An ID matching none of them
	    // sets no icon.
	    int carrier = Integer.valueOf(cards.get(position).getCarrierID());
	    // getCarrierID must hold a decimal integer, or Integer.valueOf above throws
	    // NumberFormatException. A value of "2", for example, gives an icon only if 2 equals one
	    // of the three indexes below.
	    if (carrier == SBDConstants.CarrierType.kMobilecom.getIndex()) {
	        holder.setCarrierIcon(R.drawable.tel_mobile);
	    } else if (carrier == SBDConstants.CarrierType.kUnicom.getIndex()) {
	        holder.setCarrierIcon(R.drawable.tel_unicom);
	    } else if (carrier == SBDConstants.CarrierType.kTelecom.getIndex()) {
	        holder.setCarrierIcon(R.drawable.tel_telecom);
	    }
    }

    public void setCards(List<MobileCardInfo> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows rather than failing.
        return cards==null ? 0:cards.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the card.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a row's id changes when cards are inserted or removed before
        // it.
        return position;
    }
}
