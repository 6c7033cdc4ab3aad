/*
 * Lists ware beans, showing a thumbnail, a title and four labelled figures: standard price, shop
 * price, sold count and stock. Each figure is shown as a localized label string followed by the
 * value. setWares only replaces the reference without notifying, so new data shows only when the
 * caller refreshes the list.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.WareBaseInfo;
import com.dl.squirrelpersonal.ui.delivery.WareItemView;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;

import java.util.List;

public class WareAdapter extends BaseListAdapter<WareItemView> {
    private List<WareBaseInfo> wares;

    public WareAdapter(List<WareBaseInfo> wares) {
        this.setWares(wares);
    }

    @Override
    protected Class<WareItemView> getHolderClass() {
        return WareItemView.class;
    }

    @Override
    protected void bindView(int position) {
        // The labels are fetched on every bind and joined to the values by string concatenation,
        // e.g. the currency symbol followed by the standard price.
        final String priceStr = OrderStatusUtils.getString(R.string.squirrel_goods_price);
        final String rmb = OrderStatusUtils.getString(R.string.symbol_rmb);
        final String sold = OrderStatusUtils.getString(R.string.already_sold);
        final String stock = OrderStatusUtils.getString(R.string.stock);
        holder.setStandardPrice(rmb + wares.get(position).getStandardPrice());
        // The thumbnail URL goes through buildUrl before loading, as for full cells in
        // PriceListAdapter.
        holder.loadThumbnail(CommonUtils.buildUrl(wares.get(position).getThumbnailUrl()));
        holder.setTitle(wares.get(position).getTitle());
        holder.setShopPrice(priceStr + wares.get(position).getShopPrice());
        holder.setSoldCount(sold + wares.get(position).getSaleCount());
        holder.setStockCount(stock + wares.get(position).getStoreCount());
    }

    public void setWares(List<WareBaseInfo> wares) {
        this.wares = wares;
    }

    @Override
    public int getCount() {
        // A null ware list counts as no rows.
        return wares==null ? 0:wares.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ware bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
