/*
 * Collects a return count and a reason for one product of an order, checks them and submits a
 * return request. On success it hands the updated order back to the calling activity. The order
 * and product ids come from the fragment arguments, and the presenter supplies the input fields
 * and calls the listener on submit. The product's new status is written into
 * TabOrderFragment.sellerOrders and sent back with result code 4 before the activity finishes.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.OrderProductItem;
import com.dl.squirrelpersonal.bean.ReturnGoodsResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.SellerOrderInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.OrderReturnPresenter;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;

public class OrderReturnGoodsFragment extends BasePresenterFragment<OrderReturnPresenter> {
	private String userId;
	
	public static OrderReturnGoodsFragment newInstance() {
		return new OrderReturnGoodsFragment();
	}
	
	@Override
	protected Class<OrderReturnPresenter> getPresenterClass() {
		return OrderReturnPresenter.class;
	}

	@Override
	protected void onBindVu() {
		// userId is read once at bind time and used for the request.
		userId = SessionManager.getInstance().getEncodedUserId();
		
		presenter.setActionListener(listener);
	}
	
	/**
	 * Checks run in order: the count is present, the count is a positive integer, then the reason
	 * is present. Each failure shows its own toast and stops. A non-numeric count such as "abc"
	 * throws, which leaves returnCount at 0 and produces the count-error toast.
	 */
	ActionListener<Integer> listener = new ActionListener<Integer>() {

		@Override
		public void onAction(Integer viewId) {
			if (TextUtils.isEmpty(presenter.getReturnCount())) {
				ToastUtils.showLong(getString(R.string.order_returngoods_count_notice));
				return;
			} else {
				int returnCount = 0;
				try {
					returnCount = Integer.valueOf(presenter.getReturnCount());
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
				if (returnCount <= 0) {
					ToastUtils.showLong(getString(R.string.order_returngoods_count_error));
					return;
				}
			}
			if (TextUtils.isEmpty(presenter.getReturnReason())) {
				ToastUtils.showLong(getString(R.string.order_returngoods_reason_notice));
				return;
			}
			
			final String orderId = getArguments().getString("order_return_order_id");
			final String productId = getArguments().getString("order_return_product_id");
	        ProgressFragment.getInstance().show(getFragmentManager(), null);
	        // The count is parsed again here; it already passed the positive-integer check above.
	        SellerOrderInfoService.getInstance().applyReturn(userId, orderId, productId, Integer.valueOf(presenter.getReturnCount()), presenter.getReturnReason(), new BaseNetService.NetServiceListener() {

				public void handleReturnResult(
						ReturnGoodsResultInfo result) {
					ProgressFragment.getInstance().dismiss();
					ToastUtils.showLong(getString(R.string.order_returngoods_success));
					
					Intent intent = new Intent();
					String prodId = result.getOrderProductItem().getProductId();
					int status = result.getOrderProductItem().getStatus();
					intent.putExtra("product_id", prodId);
					intent.putExtra("product_status", status);
					// Looks for the order with the requested orderId that holds the returned
					// productId, and sets that product's status. It also puts the order and its
					// item list into the result; if several entries match, the last one written
					// wins.
					for (int i = 0; i < TabOrderFragment.sellerOrders.size(); i++) {
						ArrayList<OrderProductItem> list = TabOrderFragment.sellerOrders.get(i).getProductItemList();
						for (int j = 0; j < list.size(); j++) {
							if (TabOrderFragment.sellerOrders.get(i).getOrderId().equals(orderId) && list.get(j).getProductId().equals(prodId)) {
								list.get(j).setStatus(status);
								intent.putExtra("sellerOrderInfo", TabOrderFragment.sellerOrders.get(i));
								intent.putExtra("sellerOrderInfoItemList", list);
							}
						}
					}
					// Result code 4 and the extras go back to the activity that started this
					// screen, which then closes.
					getActivity().setResult(4, intent);
					getActivity().finish();
				}

				@Override
				public void errorListener(RespError error) {
					ProgressFragment.getInstance().dismiss();
					ToastUtils.showLong(error.getMessage());
				}

				@Override
				public void successListener(
						Object response) {
					handleReturnResult((ReturnGoodsResultInfo)response);
				}
	        });
		}
	};
}
