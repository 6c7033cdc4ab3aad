/*
 * Lists recharge orders, mapping numeric type and status codes to localized strings and prefixing
 * amounts with the currency symbol or the pay label. Only orders with status 99 show a pay button.
 * Each row is given its position and the shared listener; tapping pay looks up the order at that
 * position and opens PayActivity with a PayOrderInfo built from the pay amount and the order id,
 * plus an order_type of 2.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.bean.RechargeOrderInfo;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.ui.delivery.RechargeOrderItemView;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.OrderStatusUtils;

import java.util.ArrayList;

public class RechargeOrderAdapter extends BaseListAdapter<RechargeOrderItemView> {

	private ArrayList<RechargeOrderInfo> orders;
	private Activity activity;

	public RechargeOrderAdapter(Activity activity, ArrayList<RechargeOrderInfo> orders){
		this.activity = activity;
		setOrders(orders);
	}
	
	/**
	 * Codes 2 to 5 map to phone fare, water, electricity and gas; any other code yields null,
	 * which is passed to the row unchanged.
	 */
	private String getTypeName(int type) {
		if (type == 2) {
			return OrderStatusUtils.getString(R.string.telephone_fare);
		} else if (type == 3) {
			return OrderStatusUtils.getString(R.string.life_water);
		} else if (type == 4) {
			return OrderStatusUtils.getString(R.string.life_electricity);
		} else if (type == 5) {
			return OrderStatusUtils.getString(R.string.life_gas);
		}
		return null;
	}

	/**
	 * Only codes 0, 1, 9, 11, 99 and 100 have labels; any other status yields null.
	 */
	private String getStatusName(int status) {
		if (status == 0) {
			return OrderStatusUtils.getString(R.string.recharge_status0);
		} else if (status == 1) {
			return OrderStatusUtils.getString(R.string.recharge_status1);
		} else if (status == 9) {
			return OrderStatusUtils.getString(R.string.recharge_status9);
		} else if (status == 11) {
			return OrderStatusUtils.getString(R.string.recharge_status11);
		} else if (status == 99) {
			return OrderStatusUtils.getString(R.string.recharge_status99);
		} else if (status == 100) {
			return OrderStatusUtils.getString(R.string.recharge_status100);
		}
		return null;
	}
	
    /**
     * The order is looked up at tap time, so if setOrders has replaced the list since the bind,
     * the position refers to the new list.
     */
    ActionListener<Integer> listener = new ActionListener<Integer>(){
 		@Override
			public void onAction(Integer position) {
 	    	RechargeOrderInfo order = orders.get(position);
 	    	// The pay amount and order id are carried over, with a fixed 0.0F as the first value.
 	    	PayOrderInfo info = new PayOrderInfo(0.0F, order.getPayAmount(), 
 	    			order.getOrderId());
 	        Intent intent = new Intent(activity, PayActivity.class);
 	        intent.putExtra("orderInfo", info);
 	        // Every payment started from this list uses an order_type of 2.
 	        intent.putExtra("order_type", 2);
 	        activity.startActivity(intent);
			}
     };
	
	@Override
	protected Class<RechargeOrderItemView> getHolderClass() {
		return RechargeOrderItemView.class;
	}
	
    @Override
    protected void bindView(int position) {
    	// The status is read once and drives both the label and the pay button.
    	int status = orders.get(position).getStatus();
		holder.setTypeName(getTypeName(orders.get(position).getType()));
		holder.setStatusName(getStatusName(status));
		holder.setOrderId(orders.get(position).getOrderId());
		holder.setRechargeAccount(orders.get(position).getRechargeAccount());
		holder.setRechargeAmount(OrderStatusUtils.getString(R.string.symbol_rmb)+
			orders.get(position).getRechargeAmount());
		holder.setPayAmount(OrderStatusUtils.getString(R.string.pay_money)+
				orders.get(position).getPayAmount());
		holder.setOrderTime(CommonUtils.formatTime(orders.get(position).getOrderTime()));
		// only status 99 can still be paid
		if (status == 99) {
			holder.setPayButtonVisibility(View.VISIBLE);
		} else {
			holder.setPayButtonVisibility(View.GONE);
		}
		
		// The position set here is the one the listener gets back, which it uses to find the order
		// to pay.
		holder.setPosition(position);
		holder.setListener(listener);
    }
    
	public void setOrders(ArrayList<RechargeOrderInfo> orders) {
		// Stores the reference without notifying; a null list counts as no rows.
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
