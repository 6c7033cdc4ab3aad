/*
 * Reuses the order detail layout and views of OrderSellerPresenter and adds a setOrderInfo
 * overload for UserOrderInfo. Java picks the overload by the argument's declared type.
 */
package com.dl.squirrelpersonal.ui.delivery;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.UserOrderInfo;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * 便利店订单详情：与商城订单详情同一布局（订单号、下单时间，下面是订单）
 */
public class OrderCvsPresenter extends OrderSellerPresenter {

	public void setOrderInfo(UserOrderInfo info) {
		orderIdText.setText(rootView.getContext().getString(R.string.order_detail_id, info.getOrderId()));
		timeText.setText(CommonUtils.formatTime(info.getCreateTime()));
	}
}
