/*
 * Lists the items of a convenience-store order with name, price, thumbnail and count, and keeps
 * each item's count in step with its row's quantity control. Each bound row receives its position
 * and the shared listener. When the control reports a change, the listener writes the new count
 * back into the CvsOrderItem at the reported position.
 */
package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.CvsOrderItem;
import com.dl.squirrelpersonal.bean.ListenerThreeCallBackBean;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.CartItemHolder;
import com.dl.squirrelpersonal.util.CommonUtils;

import java.util.List;

/**
 * 便利店辅助进行添加和删除的Adapter
 */
public class CvsOrderAdapter extends BaseListAdapter<CartItemHolder> {
	private List<CvsOrderItem> items;

	public CvsOrderAdapter(List<CvsOrderItem> items) {
		this.items = items;
	}

	@Override
	protected Class<CartItemHolder> getHolderClass() {
		return CartItemHolder.class;
	}

	/**
	 * 当添加货物的数量时,需要有接口显示增加或减少了多少.
	 */
	@Override
	protected void bindView(int position) {
		// Position and listener are set on every bind because a recycled row can move to a
		// different position.
		holder.setPosition(position);
		holder.setListener(listener);
		CvsOrderItem item = items.get(position);
		holder.setName(item.getName());
		holder.setPrice(String.valueOf(item.getPrice()));
		String thumb = CommonUtils.buildUrl(item.getPicUrl());
		holder.loadImage(thumb);
		holder.setCount(item.getCount());
	}

	/**
	 * 接收下标为position的货物个数值count
	 */
	@SuppressWarnings("rawtypes")
	ActionListener<ListenerThreeCallBackBean> listener = new ActionListener<ListenerThreeCallBackBean>() {
		@SuppressWarnings("unchecked")
		@Override
		public void onAction(ListenerThreeCallBackBean bean) {
			if (bean != null) {
				CvsOrderItem item = items.get(bean.getPosition());
				String key = bean.getKey();
				// Only events keyed addAndSubView change the count. Their content must be an
				// Integer, or the cast throws.
				if ("addAndSubView".equals(key)) {
					item.setCount((Integer) bean.getContent());
				}
			}
		}
	};

	@Override
	public int getCount() {
		// There is no null check, so the item list must be set.
		return items.size();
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
