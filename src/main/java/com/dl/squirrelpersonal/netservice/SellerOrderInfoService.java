/*
 * Sends the mall order requests: a paged GET of the order list, and POSTs that cancel, refund,
 * receive, delete or return an order. Cancel, refund, receive and delete share the userId and
 * orderId body from makeParam and differ only in path and reply class. A return adds productId,
 * count and reason in its own body. Each reply goes to a RespParser for its class before the
 * listener hears of it.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.OrderStatusResponse;
import com.dl.squirrelpersonal.bean.ReceiveOrder;
import com.dl.squirrelpersonal.bean.ReturnGoodsResultInfo;
import com.dl.squirrelpersonal.bean.SellerOrderListResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton service for the mall order endpoints. Success is reported only when the server result
 * code is 1000.
 */
public class SellerOrderInfoService extends BaseNetService {


	/**
	 * Request body of the order actions.
	 */
	public class ReqOrderParam {
		public String userId;
		public String orderId;
	}

	/**
	 * Request body of a return of goods.
	 */
	public class ReqReturnParam {
		public String userId;
		public String orderId;
		public String productId;
		public int count;
		public String reason;
	}

	private static SellerOrderInfoService mInstance = new SellerOrderInfoService();

	public static SellerOrderInfoService getInstance() {
		return mInstance;
	}

	/**
	 * 查询商城订单列表
	 */
	public void getOrderList(String status, String pageNumber, String pageCount, String userId,
			NetServiceListener<SellerOrderListResultInfo> listener) {
		// Every query field is optional and a null one is left out, so getOrderList(null, null,
		// null, null, listener) asks with no parameters; status is sent under the key orderStatus.
		Map<String, String> prMap = new HashMap<String, String>();
		if (userId != null) prMap.put("userId", userId);
		if (status != null) prMap.put("orderStatus", status);
		if (pageNumber != null) prMap.put("pageNumber", pageNumber);
		if (pageCount != null) prMap.put("pageCount", pageCount);
		requestData(Request.Method.GET, null, makeNewUri("/api/getSellerOrderList", prMap), listener,
				new RespParser<SellerOrderListResultInfo>(SellerOrderListResultInfo.class));
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String userId, String orderId, NetServiceListener<OrderStatusResponse> listener) {
		// Cancel and refund both read an OrderStatusResponse; receive reads ReceiveOrder and
		// delete reads only BaseRespObj.
		requestData(Request.Method.POST, makeParam(userId, orderId), "/api/cancelSellerOrder", listener,
				new RespParser<OrderStatusResponse>(OrderStatusResponse.class));
	}

	/**
	 * 申请退款
	 */
	public void applyRefund(String userId, String orderId, NetServiceListener<OrderStatusResponse> listener) {
		requestData(Request.Method.POST, makeParam(userId, orderId), "/api/applySellerRefund", listener,
				new RespParser<OrderStatusResponse>(OrderStatusResponse.class));
	}

	/**
	 * 确认收货
	 */
	public void receiveOrder(String userId, String orderId, NetServiceListener<ReceiveOrder> listener) {
		requestData(Request.Method.POST, makeParam(userId, orderId), "/api/receiveSellerOrder", listener,
				new RespParser<ReceiveOrder>(ReceiveOrder.class));
	}

	/**
	 * 删除订单
	 */
	public void deleteOrder(String userId, String orderId, NetServiceListener<BaseRespObj> listener) {
		requestData(Request.Method.POST, makeParam(userId, orderId), "/api/deleteSellerOrder", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}

	/**
	 * 申请退货
	 */
	public void applyReturn(String userId, String orderId, String productId, int count, String reason,
			NetServiceListener<ReturnGoodsResultInfo> listener) {
		// count and reason go out as given; no range or null check is made here, so a count of
		// zero reaches the server unchanged.
		ReqReturnParam param = new ReqReturnParam();
		param.userId = userId;
		param.orderId = orderId;
		param.productId = productId;
		param.count = count;
		param.reason = reason;
		requestData(Request.Method.POST, param, "/api/applyReturnGoods", listener,
				new RespParser<ReturnGoodsResultInfo>(ReturnGoodsResultInfo.class));
	}

	/**
	 * Builds a new body on each call and keeps the caller's strings as they are, null included.
	 */
	private ReqOrderParam makeParam(String userId, String orderId) {
		ReqOrderParam param = new ReqOrderParam();
		param.userId = userId;
		param.orderId = orderId;
		return param;
	}
}
