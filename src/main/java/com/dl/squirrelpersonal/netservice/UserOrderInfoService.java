/*
 * Sends the user's store order requests: a paged GET of the order list, and POSTs that cancel an
 * order or create one. Each body is a fresh ReqOrderParam or ReqCreateParam filled from the
 * arguments. Each reply is read by a RespParser for its class.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CvsOrderItem;
import com.dl.squirrelpersonal.bean.OrderStatusResponse;
import com.dl.squirrelpersonal.bean.UserOrderListResultInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton service for the user's orders at convenience stores.
 */
public class UserOrderInfoService extends BaseNetService {

	/**
	 * Request body of the order actions.
	 */
	public class ReqOrderParam {
		/**
		 * Same two fields as the mall order body, but a separate class nested in this service.
		 */
		public String userId;
		public String orderId;
	}

	/**
	 * Request body of a new store order. cvsId is the encoded store id.
	 */
	public class ReqCreateParam {
		public String userId;
		public String cvsId;
		public AddressInfo addressInfo;
		public List<CvsOrderItem> itemList;
		public String message;
	}

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static UserOrderInfoService mInstance = new UserOrderInfoService();

	public static UserOrderInfoService getInstance() {
		return mInstance;
	}

	/**
	 * 查询便利店订单列表
	 */
	public void getUserOrderList(String userId, String status, String pageNumber, String pageCount,
			NetServiceListener<UserOrderListResultInfo> listener) {
		// Null fields are left out of the query; status is sent under the key orderStatus, and
		// here userId comes first in the argument list, unlike the mall list.
		Map<String, String> prMap = new HashMap<String, String>();
		if (userId != null) prMap.put("userId", userId);
		if (status != null) prMap.put("orderStatus", status);
		if (pageNumber != null) prMap.put("pageNumber", pageNumber);
		if (pageCount != null) prMap.put("pageCount", pageCount);
		requestData(Request.Method.GET, null, makeNewUri("/api/getUserOrderList", prMap), listener,
				new RespParser<UserOrderListResultInfo>(UserOrderListResultInfo.class));
	}

	/**
	 * 取消便利店订单
	 */
	public void cancelCvsOrder(String userId, String orderId, NetServiceListener<OrderStatusResponse> listener) {
		ReqOrderParam param = new ReqOrderParam();
		param.userId = userId;
		param.orderId = orderId;
		requestData(Request.Method.POST, param, "/api/cancelCvsOrder", listener,
				new RespParser<OrderStatusResponse>(OrderStatusResponse.class));
	}

	/**
	 * 便利店下单（留言单的商品列表为空）
	 */
	public void createCvsOrder(String userId, AddressInfo addressInfo, String cvsKey, List<CvsOrderItem> items,
			String message, NetServiceListener<BaseRespObj> listener) {
		ReqCreateParam param = new ReqCreateParam();
		param.userId = userId;
		// The argument named cvsKey is sent as the body's cvsId.
		param.cvsId = cvsKey;
		param.addressInfo = addressInfo;
		// The list and the address are stored by reference, not copied, and an empty list is
		// allowed for a message-only order.
		param.itemList = items;
		param.message = message;
		requestData(Request.Method.POST, param, "/api/createCvsOrder", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}
}
