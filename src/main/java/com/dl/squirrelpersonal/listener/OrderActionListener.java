/*
 * Callback contract for order action buttons. Most methods pass an order or ware ID together with
 * groupOrder. The two return actions differ: returnOrderGoodsClicked takes a ware ID and package
 * ID, and returnOrderMoneyClicked takes only an order ID.
 */
package com.dl.squirrelpersonal.listener;

import com.dl.squirrelpersonal.bean.PayOrderInfo;

/**
 * 定义订单操作按钮回调
 */
public interface OrderActionListener {
	
	public void itemClicked(int position, int groupOrder);
	
	/**
	 * Receives the whole PayOrderInfo rather than an ID.
	 */
	public void goBuyOrderClicked(final PayOrderInfo payOrderInfo, int groupOrder);
	
	public void cancelOrderClicked(String orderId, int groupOrder);
	
	public void confirmOrderClicked(String orderId, int groupOrder);
	
	public void deleteOrderClicked(String orderId, int groupOrder);
	
	public void confirmOrderWareClicked(String wareId, int groupOrder);
	
	// String ware id
	public void returnOrderGoodsClicked(String wareId, String packageId);
	
	// String order ID
	public void returnOrderMoneyClicked(String orderId); 

}
