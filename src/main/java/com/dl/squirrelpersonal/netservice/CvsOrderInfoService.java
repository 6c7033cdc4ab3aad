/*
 * Posts the actions on a convenience-store order through requestData. Each body is a ReqOrderParam
 * with userId and orderId, built by makeParam. The exception is accept-or-reject, which uses
 * ReqActionParam to add the action code. Replies parse to OrderStatusResponse, except for delete,
 * which yields only a BaseRespObj.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.OrderStatusResponse;

/**
 * Singleton service for the actions on an order at a convenience store.
 */
public class CvsOrderInfoService extends BaseNetService {

	/**
	 * Request body of the order actions.
	 */
	public class ReqOrderParam {
		public String userId;
		public String orderId;
	}

	/**
	 * Request body of the store's answer to an order.
	 */
	public class ReqActionParam extends ReqOrderParam {
		public int action;
	}

	private static CvsOrderInfoService mInstance = new CvsOrderInfoService();

	public static CvsOrderInfoService getInstance() {
		return mInstance;
	}

	/**
	 * 接单或拒单
	 */
	public void acceptOrRejectCvsOrder(String orderId, String userId, int action, NetServiceListener<OrderStatusResponse> listener) {
		ReqActionParam param = new ReqActionParam();
		param.userId = userId;
		param.orderId = orderId;
		// The action code is sent as given. This method does not check its value.
		param.action = action;
		requestData(Request.Method.POST, param, "/api/acceptOrRejectCvsOrder", listener,
				new RespParser<OrderStatusResponse>(OrderStatusResponse.class));
	}

	/**
	 * 确认收货
	 */
	public void receiveOrder(String userId, String orderId, NetServiceListener<OrderStatusResponse> listener) {
		requestData(Request.Method.POST, makeParam(userId, orderId), "/api/receiveCvsOrder", listener,
				new RespParser<OrderStatusResponse>(OrderStatusResponse.class));
	}

	/**
	 * 删除订单
	 */
	public void deleteOrder(String userId, String orderId, NetServiceListener<BaseRespObj> listener) {
		// Only a plain BaseRespObj comes back, so the reply carries no new status to apply.
		requestData(Request.Method.POST, makeParam(userId, orderId), "/api/deleteCvsOrder", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String userId, String orderId, NetServiceListener<OrderStatusResponse> listener) {
		requestData(Request.Method.POST, makeParam(userId, orderId), "/api/cancelCvsOrder", listener,
				new RespParser<OrderStatusResponse>(OrderStatusResponse.class));
	}

	/**
	 * Shared body builder for the receive, delete and cancel requests.
	 */
	private ReqOrderParam makeParam(String userId, String orderId) {
		ReqOrderParam param = new ReqOrderParam();
		param.userId = userId;
		param.orderId = orderId;
		return param;
	}
}
