/*
 * Fills a grid cell for each item of one section. Items are held as plain Objects and read through
 * Jackson as ware beans for types 1 to 3 or as mobile-card beans for type 4. bindView converts the
 * whole list on each bind, then paints an entry without a ware id as a background picture only,
 * and fills the full cell for the rest. HomeSectionAdapter reads the type and the list back
 * through the getters to handle taps.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.MobileCardBaseInfo;
import com.dl.squirrelpersonal.bean.WareBaseInfo;
import com.dl.squirrelpersonal.ui.delivery.GoodsBriefGridView;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class PriceListAdapter extends BaseListAdapter<GoodsBriefGridView> {
	private List<Object> items;
	private Long type;
	
	/**
	 * The primitive type is boxed into the Long field; the list is kept by reference, so entries
	 * the caller adds later are counted.
	 */
	public PriceListAdapter(List<Object> items, long type){
		this.items = items;
		this.type = type;
	}
	
	@Override
	protected Class<GoodsBriefGridView> getHolderClass() {
		return GoodsBriefGridView.class;
	}

	@Override
	protected void bindView(final int position) {
		
        // Labels are fetched on every bind and prefixed to the figures, e.g. the price label
        // followed by the shop price.
        String priceStr = OrderStatusUtils.getString(R.string.squirrel_goods_price);
        String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        ObjectMapper mapper = new ObjectMapper();
        
        // types 1-3 hold wares, type 4 holds mobile cards
        if (type == 1L ||
        		type == 2L ||
        		type == 3L) {
        	
        	// The whole list is converted to read a single entry, so each bind costs time in
        	// proportion to the list size.
        	List<WareBaseInfo> infos = mapper.convertValue(items, new TypeReference<List<WareBaseInfo>>() { });
        	
        	// An entry without a ware id is a picture-only cell; its thumbnail URL goes to
        	// loadBackground as is, without the buildUrl step used for full cells.
        	if (TextUtils.isEmpty(infos.get(position).getWareId()) ) {
                holder.loadBackground(infos.get(position).getThumbnailUrl());
            } else {
                holder.showThumbnail();
                holder.setBriefInfo(infos.get(position).getTitle());
                holder.loadThumbnail(CommonUtils.buildUrl(infos.get(position).getThumbnailUrl()));
                holder.setPriceText(priceStr + infos.get(position).getShopPrice());
                holder.setShoppeText(rmb + infos.get(position).getStandardPrice());
            }
        } else if (type == 4L) {
            
        	List<MobileCardBaseInfo> infos = mapper.convertValue(items, new TypeReference<List<MobileCardBaseInfo>>() { });
            if (TextUtils.isEmpty(infos.get(position).getWareId()) ){
                holder.loadBackground(infos.get(position).getThumbnailUrl());
            } else {
                holder.showThumbnail();
                // Only the three known carrier indexes set a thumbnail resource; any other value
                // leaves the thumbnail untouched.
                long carrier = infos.get(position).getCarrier();
                if (carrier == SBDConstants.CarrierType.kMobilecom.getIndex()) {
                    holder.setThumbnailResource(R.drawable.tel_mobile);
                } else if (carrier == SBDConstants.CarrierType.kUnicom.getIndex()) {
                    holder.setThumbnailResource(R.drawable.tel_unicom);
                } else if (carrier == SBDConstants.CarrierType.kTelecom.getIndex()) {
                    holder.setThumbnailResource(R.drawable.tel_telecom);
                }
                // Card cells show the number in place of a title and hide the shoppe text, since
                // they have only one price.
                holder.setBriefInfo(infos.get(position).getNumber());
                holder.setPriceText(priceStr + infos.get(position).getPrice());
                holder.hideShoppe();
            }
        }

	}

	public Long getType() {
		return type;
	}

	public List<Object> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0: items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
