/*
 * Builds the requests for phone top-ups, utility bills, account top-ups and the recharge order
 * list, and hands each one to requestData with a path and a RespParser for the reply class. The
 * three phone methods share makePhoneParam, the three bill methods share makeLifeParam and the two
 * account methods share makeMoneyParam, so a field added to one body reaches every payment way of
 * that kind. The payment way changes only the path and the reply class: BaseRespObj for balance,
 * AlipayResultInfo for Alipay, WxPayResultInfo for WeChat. Every call except the order list is a
 * POST with a body object; the list is a GET whose fields travel in the query.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.AlipayResultInfo;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.RechargeOrderResultInfo;
import com.dl.squirrelpersonal.bean.WxPayResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton service for phone top-ups, utility bills, account top-ups and the recharge order list.
 * Each top-up or bill creates a recharge order on the server: paid at once from the balance, or
 * handed back as an Alipay or WeChat pay request.
 */
public class RechargeService extends BaseNetService {

	/**
	 * Request body of a phone top-up.
	 */
	public class ReqPhoneParam {
		public String userId;
		public String phoneNumber;
		/**
		 * amount is an int while ReqMoneyParam.money is a float; no sign or range check is made on
		 * either before sending.
		 */
		public int amount;
	}

	/**
	 * Request body of a utility bill.
	 */
	public class ReqLifeParam {
		public String userId;
		public String rechargeAccount;
		public int rechargeAmount;
		/**
		 * type and the three ids are copied through unchanged and never checked here, so a null id
		 * stays null in the body object.
		 */
		public int type;
		public String provinceId;
		public String cityId;
		public String unitId;
	}

	/**
	 * Request body of an account top-up.
	 */
	public class ReqMoneyParam {
		public String userId;
		public float money;
	}

	/**
	 * Created when the class loads, so getInstance never returns null and needs no lock.
	 */
	private static RechargeService mInstance = new RechargeService();

	public static RechargeService getInstance() {
		return mInstance;
	}

	/**
	 * 余额 手机充值
	 */
	public void cvsRechargePhoneBalance(String userId, String phoneNumber, int amount, NetServiceListener<BaseRespObj> listener) {
		// Only BaseRespObj is read from the reply, because the balance way needs no pay request
		// handed back to the client.
		requestData(Request.Method.POST, makePhoneParam(userId, phoneNumber, amount), "/api/cvsRechargePhoneBalance", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}

	/**
	 * 支付宝 手机充值
	 */
	public void cvsRechargePhoneAlipay(String userId, String phoneNumber, int amount, NetServiceListener<AlipayResultInfo> listener) {
		// Same body and method as the balance call; only the path and the reply class differ.
		requestData(Request.Method.POST, makePhoneParam(userId, phoneNumber, amount), "/api/cvsRechargePhoneAlipay", listener,
				new RespParser<AlipayResultInfo>(AlipayResultInfo.class));
	}

	/**
	 * 微信 手机充值
	 */
	public void cvsRechargePhoneWXpay(String userId, String phoneNumber, int amount, NetServiceListener<WxPayResultInfo> listener) {
		requestData(Request.Method.POST, makePhoneParam(userId, phoneNumber, amount), "/api/cvsRechargePhoneWXpay", listener,
				new RespParser<WxPayResultInfo>(WxPayResultInfo.class));
	}

	/**
	 * 余额 生活缴费
	 */
	public void cvsRechargeLifeBalance(String userId, String rechargeAccount, int rechargeAmount, int type,
			String provinceId, String cityId, String unitId, NetServiceListener<BaseRespObj> listener) {
		requestData(Request.Method.POST, makeLifeParam(userId, rechargeAccount, rechargeAmount, type, provinceId, cityId, unitId),
				"/api/cvsRechargeLifeBalance", listener, new RespParser<BaseRespObj>(BaseRespObj.class));
	}

	/**
	 * 支付宝 生活缴费
	 */
	public void cvsRechargeLifeAlipay(String userId, String rechargeAccount, int rechargeAmount, int type,
			String provinceId, String cityId, String unitId, NetServiceListener<AlipayResultInfo> listener) {
		requestData(Request.Method.POST, makeLifeParam(userId, rechargeAccount, rechargeAmount, type, provinceId, cityId, unitId),
				"/api/cvsRechargeLifeAlipay", listener, new RespParser<AlipayResultInfo>(AlipayResultInfo.class));
	}

	/**
	 * 微信 生活缴费
	 */
	public void cvsRechargeLifeWXpay(String userId, String rechargeAccount, int rechargeAmount, int type,
			String provinceId, String cityId, String unitId, NetServiceListener<WxPayResultInfo> listener) {
		requestData(Request.Method.POST, makeLifeParam(userId, rechargeAccount, rechargeAmount, type, provinceId, cityId, unitId),
				"/api/cvsRechargeLifeWXpay", listener, new RespParser<WxPayResultInfo>(WxPayResultInfo.class));
	}

	/**
	 * 支付宝 账户充值
	 */
	public void createAlipayMoneyOrder(String userId, float money, NetServiceListener<AlipayResultInfo> listener) {
		// money is a float, so a value such as 0.1 is not exact in binary; it goes out as the
		// float the caller gave.
		requestData(Request.Method.POST, makeMoneyParam(userId, money), "/api/createAlipayMoneyOrder", listener,
				new RespParser<AlipayResultInfo>(AlipayResultInfo.class));
	}

	/**
	 * 微信 账户充值
	 */
	public void createWXpayMoneyOrder(String userId, float money, NetServiceListener<WxPayResultInfo> listener) {
		requestData(Request.Method.POST, makeMoneyParam(userId, money), "/api/createWXpayMoneyOrder", listener,
				new RespParser<WxPayResultInfo>(WxPayResultInfo.class));
	}

	/**
	 * 查询充值订单列表; type 0 asks for every type.
	 */
	public void getRechargeOrderList(String userId, int type, int pageNumber, NetServiceListener<RechargeOrderResultInfo> listener) {
		// userId is left out of the query when null, while type and pageNumber are always sent;
		// for example, type 0 and page 2 with a null user give only type=0 and pageNumber=2.
		Map<String, String> prMap = new HashMap<String, String>();
		if (userId != null) prMap.put("userId", userId);
		prMap.put("type", String.valueOf(type));
		prMap.put("pageNumber", String.valueOf(pageNumber));
		// The body is null because every field travels in the URI that makeNewUri builds from
		// prMap.
		requestData(Request.Method.GET, null, makeNewUri("/api/getRechargeOrderList", prMap), listener,
				new RespParser<RechargeOrderResultInfo>(RechargeOrderResultInfo.class));
	}

	/**
	 * Each call builds a fresh body, so no request shares or later sees another request's fields.
	 */
	private ReqPhoneParam makePhoneParam(String userId, String phoneNumber, int amount) {
		ReqPhoneParam param = new ReqPhoneParam();
		param.userId = userId;
		param.phoneNumber = phoneNumber;
		param.amount = amount;
		return param;
	}

	private ReqLifeParam makeLifeParam(String userId, String rechargeAccount, int rechargeAmount, int type,
			String provinceId, String cityId, String unitId) {
		ReqLifeParam param = new ReqLifeParam();
		param.userId = userId;
		param.rechargeAccount = rechargeAccount;
		param.rechargeAmount = rechargeAmount;
		param.type = type;
		param.provinceId = provinceId;
		param.cityId = cityId;
		param.unitId = unitId;
		return param;
	}

	private ReqMoneyParam makeMoneyParam(String userId, float money) {
		ReqMoneyParam param = new ReqMoneyParam();
		param.userId = userId;
		param.money = money;
		return param;
	}
}
