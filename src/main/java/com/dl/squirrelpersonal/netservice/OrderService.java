/*
 * Builds the mall order requests. Confirm and create post a ReqOrderParam body through
 * requestData, and the two pay requests post a ReqPayParam made by makePayParam. The broadband
 * order instead goes straight to NetworkClient as a multipart FileUploadRequest. Its bean
 * arguments are turned into plain maps by formMapper, the two ID-card pictures are attached as
 * files, and its RespListener parses the raw reply string by hand.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.AlipayResultInfo;
import com.dl.squirrelpersonal.bean.CardBuyerInfo;
import com.dl.squirrelpersonal.bean.CreateOrderResultInfo;
import com.dl.squirrelpersonal.bean.FirmOrderResultInfo;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.bean.WxPayResultInfo;
import com.dl.squirrelpersonal.network.FileUploadRequest;
import com.dl.squirrelpersonal.network.NetworkClient;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.network.RespListener;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Singleton service for the mall orders: confirm, create, and the Alipay / WeChat pay requests.
 */
public class OrderService extends BaseNetService {

	/**
	 * Request body of the confirmation and the creation of an order.
	 */
	public class ReqOrderParam {
		public String userId;
		public SBDConstants.OrderPaymentType paymentType;
		public SBDConstants.OrderType orderType;
		public ArrayList<PayProduct> payProductList;
		public AddressInfo addressInfo;
		public String leaveMessage;
	}

	/**
	 * Request body of a pay request. orderType: 1 goods, 2 recharge.
	 */
	public class ReqPayParam {
		public String userId;
		public String orderId;
		public int orderType;
	}

	/** Turns beans into the maps that a multipart request expands into form fields. */
	private static ObjectMapper formMapper = new ObjectMapper()
			.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
			.setSerializationInclusion(JsonInclude.Include.NON_NULL);

	private static OrderService mInstance = new OrderService();

	public static OrderService getInstance() {
		return mInstance;
	}

	/**
	 * 确认订单：商品明细、运费和合计
	 */
	public void confirmOrder(String userId, SBDConstants.OrderPaymentType paymentType, ArrayList<PayProduct> products,
			NetServiceListener<FirmOrderResultInfo> listener) {
		// Only userId, paymentType and payProductList are set, so orderType, addressInfo and
		// leaveMessage stay null for a confirmation.
		ReqOrderParam param = new ReqOrderParam();
		param.userId = userId;
		param.paymentType = paymentType;
		param.payProductList = products;
		requestData(Request.Method.POST, param, "/api/confirmOrder", listener,
				new RespParser<FirmOrderResultInfo>(FirmOrderResultInfo.class));
	}

	/**
	 * 提交订单（从购物车提交时，服务器从购物车中移除这些商品）
	 */
	public void createOrder(String userId, SBDConstants.OrderPaymentType paymentType, SBDConstants.OrderType orderType,
			ArrayList<PayProduct> products, AddressInfo addressInfo, String leaveMessage,
			NetServiceListener<CreateOrderResultInfo> listener) {
		// Unlike confirmOrder, every field of the body is filled, including orderType, the address
		// and the message.
		ReqOrderParam param = new ReqOrderParam();
		param.userId = userId;
		param.paymentType = paymentType;
		param.orderType = orderType;
		param.payProductList = products;
		param.addressInfo = addressInfo;
		param.leaveMessage = leaveMessage;
		requestData(Request.Method.POST, param, "/api/createOrder", listener,
				new RespParser<CreateOrderResultInfo>(CreateOrderResultInfo.class));
	}

	/**
	 * 支付宝支付：取得支付请求串
	 */
	public void orderAliPay(String userId, String orderId, int orderType, NetServiceListener<AlipayResultInfo> listener) {
		requestData(Request.Method.POST, makePayParam(userId, orderId, orderType), "/api/orderAliPay", listener,
				new RespParser<AlipayResultInfo>(AlipayResultInfo.class));
	}

	/**
	 * 微信支付：取得支付参数
	 */
	public void orderWxPay(String userId, String orderId, int orderType, NetServiceListener<WxPayResultInfo> listener) {
		// Uses the same body as orderAliPay. Only the path and the reply type differ.
		requestData(Request.Method.POST, makePayParam(userId, orderId, orderType), "/api/orderWxPay", listener,
				new RespParser<WxPayResultInfo>(WxPayResultInfo.class));
	}

	/**
	 * 宽带申请下单并取得微信支付参数；身份证照片以文件上传
	 */
	public void createWXpayOrder(String userId, String channel, ArrayList<PayProduct> products, AddressInfo addressInfo,
			String address, float amount, int count, CardBuyerInfo buyerInfo, String frontImagePath,
			String reverseImagePath, String orderExtra, final NetServiceListener<WxPayResultInfo> listener) {
		// A LinkedHashMap iterates in insertion order, so whatever walks this map sees the fields
		// in the order they are added below.
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		putIfSet(params, "userId", userId);
		putIfSet(params, "channel", channel);
		// convertValue turns the beans into plain lists and maps and drops null fields (NON_NULL).
		// An empty bean gives an empty map instead of an error, because FAIL_ON_EMPTY_BEANS is
		// off.
		putIfSet(params, "payProductList", products == null ? null : formMapper.convertValue(products, ArrayList.class));
		putIfSet(params, "addressInfo", addressInfo == null ? null : formMapper.convertValue(addressInfo, HashMap.class));
		putIfSet(params, "address", address);
		// Primitives are always put, so an amount of 0.0 and a count of 0 are sent rather than
		// left out.
		params.put("amount", amount);
		params.put("count", count);
		putIfSet(params, "buyerInfo", buyerInfo == null ? null : formMapper.convertValue(buyerInfo, HashMap.class));
		putIfSet(params, "orderExtra", orderExtra);
		// Both file entries are put unconditionally, unlike the putIfSet fields, so a null path is
		// still passed on.
		Map<String, String> files = new HashMap<String, String>();
		files.put("idCardFrontPhoto", frontImagePath);
		files.put("idCardBackPhoto", reverseImagePath);
		// The reply is parsed here by hand because this request does not go through requestData.
		// parseSuccess receives the raw reply together with the listener.
		final ObjParser<WxPayResultInfo> parser = new RespParser<WxPayResultInfo>(WxPayResultInfo.class);
		NetworkClient.getInstance().addUploadRequest(new FileUploadRequest(1, files, params, "/api/createWXpayOrder",
				new RespListener() {
					@Override
					public void onSuccessResponse(String resp) {
						parser.parseSuccess(resp, listener);
					}

					@Override
					public void onErrorResponse(RespError err) {
						// The null check sits only on the error path. The success path hands the
						// listener to parseSuccess as it is.
						if (listener != null)
							listener.errorListener(err);
					}
				}));
	}

	/**
	 * Shared by orderAliPay and orderWxPay, so both send the same body shape.
	 */
	private ReqPayParam makePayParam(String userId, String orderId, int orderType) {
		ReqPayParam param = new ReqPayParam();
		param.userId = userId;
		param.orderId = orderId;
		param.orderType = orderType;
		return param;
	}

	/**
	 * Skips null values so that absent fields are left out of the form entirely.
	 */
	private static void putIfSet(Map<String, Object> params, String key, Object value) {
		if (value != null) params.put(key, value);
	}
}
