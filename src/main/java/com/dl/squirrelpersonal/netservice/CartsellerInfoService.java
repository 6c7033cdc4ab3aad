/*
 * Builds the cart requests and hands each one to requestData, together with a RespParser for its
 * reply type. The list request is a GET with userId in the query. Add, update and delete are POSTs
 * whose bodies are a PayProductInfo or a ReqDeleteParam. All calls go through the one singleton,
 * created eagerly.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CartSellerListResultInfo;
import com.dl.squirrelpersonal.bean.PayProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton service for the user's cart.
 */
public class CartsellerInfoService extends BaseNetService {

	/**
	 * Request body of a delete.
	 */
	public class ReqDeleteParam {
		public String userId;
		public String productId;
	}

	private static CartsellerInfoService mInstance = new CartsellerInfoService();

	public static CartsellerInfoService getInstance() {
		return mInstance;
	}

	/**
	 * 购物车列表（按商家分组）
	 */
	public void getCartWareList(String userId, NetServiceListener<CartSellerListResultInfo> listener) {
		Map<String, String> prMap = new HashMap<String, String>();
		// A null userId leaves the query parameter out, rather than sending the text null.
		if (userId != null) prMap.put("userId", userId);
		requestData(Request.Method.GET, null, makeNewUri("/api/getCartWareList", prMap), listener,
				new RespParser<CartSellerListResultInfo>(CartSellerListResultInfo.class));
	}

	/**
	 * 加入购物车
	 */
	public void addWareToCart(String userId, PayProductInfo payProductInfo, NetServiceListener<BaseRespObj> listener) {
		// The whole PayProductInfo is sent as the body, so its own userId field is the one the
		// server receives.
		requestData(Request.Method.POST, payProductInfo, "/api/addWareToCart", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}

	/**
	 * 修改购物车中商品的数量（payProduct.count 为新数量）
	 */
	public void updateCartWare(String userId, PayProductInfo payProductInfo, NetServiceListener<BaseRespObj> listener) {
		// Uses the same body and reply type as addWareToCart. Only the path differs.
		requestData(Request.Method.POST, payProductInfo, "/api/updateCartWare", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}

	/**
	 * 从购物车删除
	 */
	public void deleteCartWare(String userId, String productId, NetServiceListener<BaseRespObj> listener) {
		// The body is built here so that it carries both IDs under the field names userId and
		// productId.
		ReqDeleteParam param = new ReqDeleteParam();
		param.userId = userId;
		param.productId = productId;
		requestData(Request.Method.POST, param, "/api/deleteCartWare", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}
}
