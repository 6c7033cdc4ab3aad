/*
 * Shows one user order passed in the arguments and carries out the actions its item adapter
 * reports: cancel, confirm receipt, delete and accept or reject. onBindVu wraps the order in a
 * one-element list that is shared with OrderUserItemAdapter, which calls back through the
 * OrderActionListener methods. Each action calls CvsOrderInfoService with the session's encoded
 * user id. On success the returned status is written into the local list and into matching entries
 * of TabOrderFragment's static lists, so the tab's lists carry the change without reloading.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.listener.OrderActionListener;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CvsOrderInfo;
import com.dl.squirrelpersonal.bean.OrderStatusResponse;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.bean.UserOrderInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.CvsOrderInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.adapter.OrderCvsItemAdapter;
import com.dl.squirrelpersonal.ui.adapter.OrderUserItemAdapter;
import com.dl.squirrelpersonal.ui.delivery.OrderCvsPresenter;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class OrderCvsDetailFragment extends BasePresenterFragment<OrderCvsPresenter> implements OrderActionListener {
	/**
	 * Updated by confirmCvsOrder together with the shared TabOrderFragment.cvsOrders list, then
	 * handed to cvsItemAdapter.
	 */
	private ArrayList<CvsOrderInfo> cvsOrderList = new ArrayList<CvsOrderInfo>();
	/**
	 * Holds the single order from the arguments; userItemAdapter reads this same list instance.
	 */
	private ArrayList<UserOrderInfo> userOrderList = new ArrayList<UserOrderInfo>();
	private OrderCvsItemAdapter cvsItemAdapter = new OrderCvsItemAdapter();
	private OrderUserItemAdapter userItemAdapter;
	private String userId;
	
	public static OrderCvsDetailFragment newInstance() {
		return new OrderCvsDetailFragment();
	}
	
	@Override
	protected Class<OrderCvsPresenter> getPresenterClass() {
		return OrderCvsPresenter.class;
	}

	@Override
	protected void onBindVu() {
		userId = SessionManager.getInstance().getEncodedUserId();
		// The caller must put the order under the "userOrderInfo" argument key.
		UserOrderInfo userOrder = getArguments().getParcelable("userOrderInfo");

		userOrderList.add(userOrder);
		// Passing this as the listener is what routes the adapter's button clicks into the methods
		// below.
		userItemAdapter = new OrderUserItemAdapter(getActivity(), userOrderList, this);
		
		presenter.setAdapter(userItemAdapter);
		presenter.setOrderInfo(userOrder);
	}

	@Override
	public void deleteOrderClicked(String orderId, int position) {
		deleteOrder(orderId);
	}

	@Override
	public void goBuyOrderClicked(PayOrderInfo orderInfo, int position) {
	}

	@Override
	public void confirmOrderWareClicked(String orderId, int position) {
		receiveOrder(orderId);
	}

	@Override
	public void confirmOrderClicked(String orderId, int action) {
		// The action value is passed unchanged to the service, which decides between accept and
		// reject.
		confirmCvsOrder(orderId, action);
	}

	@Override
	public void cancelOrderClicked(String orderId, int positon) {
		cancelOrder(orderId);
	}
	
	@Override
	public void returnOrderMoneyClicked(String orderId) {
	}
	
	@Override
	public void returnOrderGoodsClicked(String orderId, String productId) {
	}
	
	@Override
	public void itemClicked(int groupPosition, int childPosition) {
	}
	
	private void confirmCvsOrder(final String orderId, final int action) {
		CvsOrderInfoService.getInstance().acceptOrRejectCvsOrder(orderId, userId, action, new BaseNetService.NetServiceListener() {
			
			public void handleStatus(OrderStatusResponse response) {
				// Every entry with a matching orderId gets the server's status, not only the first
				// one found.
				for (int i = 0; i < cvsOrderList.size(); i++) {
					if (orderId.equals(cvsOrderList.get(i).getOrderId())) {
						cvsOrderList.get(i).setStatus(response.getStatus());
					}
				}
				// cvsOrders is static on TabOrderFragment, so updating it here changes what the
				// order tab holds as well.
				for (int i = 0; i < TabOrderFragment.cvsOrders.size(); i++) {
					if (orderId.equals(TabOrderFragment.cvsOrders.get(i).getOrderId())) {
						TabOrderFragment.cvsOrders.get(i).setStatus(response.getStatus());
					}
				}
				cvsItemAdapter.setOrderList(cvsOrderList);
				cvsItemAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void errorListener(RespError error) {
				ToastUtils.showLong(error.getMessage());
			}
			
			@Override
			public void successListener(Object response) {
				handleStatus((OrderStatusResponse)response);
			}
		});
	}
	
	private void cancelOrder(final String orderId) {
		CvsOrderInfoService.getInstance().cancelOrder(userId, orderId, new BaseNetService.NetServiceListener() {
			
			public void handleStatus(OrderStatusResponse response) {
				// The local copy is updated first so the adapter redraws with the new status; the
				// shared list is updated next for the tab.
				for (int i = 0; i < userOrderList.size(); i++) {
					if (orderId.equals(userOrderList.get(i).getOrderId())) {
						userOrderList.get(i).setStatus(response.getStatus());
					}
				}
				for (int i = 0; i < TabOrderFragment.userOrders.size(); i++) {
					if (orderId.equals(TabOrderFragment.userOrders.get(i).getOrderId())) {
						TabOrderFragment.userOrders.get(i).setStatus(response.getStatus());
					}
				}
				userItemAdapter.setOrderList(userOrderList);
				userItemAdapter.notifyDataSetChanged();
				ToastUtils.showLong(getString(R.string.success_cancel));
			}
			
			@Override
			public void errorListener(RespError error) {
				ToastUtils.showLong(error.getMessage());
			}
			
			@Override
			public void successListener(Object response) {
				handleStatus((OrderStatusResponse)response);
			}
		});
	}
	
	private void deleteOrder(final String orderId) {
		CvsOrderInfoService.getInstance().deleteOrder(userId, orderId, new BaseNetService.NetServiceListener() {
			
			public void handleDelete(BaseRespObj result) {
				// On success only the shared TabOrderFragment.userOrders list is edited, removing
				// entries whose orderId matches; no toast is shown.
				for (int i = 0; i < TabOrderFragment.userOrders.size(); i++) {
					if (TabOrderFragment.userOrders.get(i).getOrderId().equals(orderId)) {
						TabOrderFragment.userOrders.remove(TabOrderFragment.userOrders.get(i));
					}
				}				
			}
			
			@Override
			public void errorListener(RespError error) {
				ToastUtils.showLong(error.getMessage());
			}
			
			@Override
			public void successListener(Object response) {
				handleDelete((BaseRespObj)response);
			}
		});
	}
	
	private void receiveOrder(final String orderId) {
		// Like cancelOrder: the server's returned status is copied into the local list and the
		// shared list by orderId.
		CvsOrderInfoService.getInstance().receiveOrder(userId, orderId, new BaseNetService.NetServiceListener() {
			
			public void handleStatus(OrderStatusResponse response) {
				for (int i = 0; i < userOrderList.size(); i++) {
					if (orderId.equals(userOrderList.get(i).getOrderId())) {
						userOrderList.get(i).setStatus(response.getStatus());
					}
				}
				for (int i = 0; i < TabOrderFragment.userOrders.size(); i++) {
					if (orderId.equals(TabOrderFragment.userOrders.get(i).getOrderId())) {
						TabOrderFragment.userOrders.get(i).setStatus(response.getStatus());
					}
				}
				userItemAdapter.setOrderList(userOrderList);
				userItemAdapter.notifyDataSetChanged();
				// Both lists are updated before the adapter refresh and the success toast.
				ToastUtils.showLong(getString(R.string.success_recever));
			}
			
			@Override
			public void errorListener(RespError error) {
				ToastUtils.showLong(error.getMessage());
			}
			
			@Override
			public void successListener(Object response) {
				handleStatus((OrderStatusResponse)response);
			}
		});
	}
}
