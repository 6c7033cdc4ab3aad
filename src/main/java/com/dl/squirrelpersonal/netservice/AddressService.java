/*
 * Sends the user's address requests (add, delete, list and update) to the server through
 * BaseNetService.requestData, and turns each JSON reply into a bean for the caller's listener.
 * Each method builds either a POST body object or a GET query map, then passes an anonymous parser
 * that reads the reply with the shared Jackson mapper. A result code of 1000 goes to
 * successListener. Any other code is logged and passed to errorListener with the server's message
 * and code. A null or unreadable reply goes to errorListener as castDataError. Callers reach the
 * class through the single instance returned by getInstance.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.AddressResultInfo;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class AddressService extends BaseNetService{

	private static final String TAG = AddressService.class.getName(); 

	/**
	 * Request body for add and update. The shared mapper serializes it to JSON and leaves out null
	 * fields, so a null addressInfo or userId is simply absent from the body.
	 */
	public class ReqAddressParam
	{
		public AddressInfo addressInfo;
		public String userId;
	}
	/**
	 * Request body for delete. addressId is a primitive long, so it is always written, but
	 * deleteAddress returns before a value of 0 could reach here.
	 */
	public class ReqDeleteAddressParam 
	{
		public long addressId;
		public String userId;
	}
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns
	 * this same object.
	 */
	private static AddressService mInstance = new AddressService();

	public static AddressService getInstance() {
		return mInstance;
	}

	/***
	 * 添加用户地址
	 * @param userId
	 * @param addressInfo
	 * @param listener
	 */
	public void addAddress(String userId, AddressInfo addressInfo, NetServiceListener<AddressResultInfo> listener)
	{
		// Both fields are sent as given; a null one is dropped from the JSON by the mapper's
		// NON_NULL setting rather than rejected here.
		ReqAddressParam param = new ReqAddressParam();
		param.addressInfo = addressInfo;
		param.userId = userId;
		requestData(Request.Method.POST, param, "/api/addAddress", listener, new ObjParser<AddressResultInfo>() {

			@Override
			public void parseSuccess(String data,
					NetServiceListener<AddressResultInfo> listener) {
				try {

					if (data != null)
					{
						AddressResultInfo retObj = mapper.readValue(data, AddressResultInfo.class);
						// getCode() is unboxed for the comparison with 1000L. A reply without
						// resultInfo throws here and ends in the catch as castDataError.
						if (retObj.getResultInfo().getCode() == 1000L)
						{
							// Every callback is null-checked, so a caller may pass a null listener
							// and the request is still sent, with its result discarded.
							if (listener != null)
							{								
								listener.successListener(retObj);
							}
						}
						else
						{
							Logger.log(TAG, "error msg : " + retObj.getResultInfo().getMsg());
							if (listener != null)
							{
								// The server's message and code are copied into a new RespError;
								// intValue narrows the code to an int.
								listener.errorListener(new RespError(retObj.getResultInfo().getMsg(), retObj.getResultInfo().getCode().intValue()));
							}
						}

					}
					else
					{
						if (listener != null)
						{
							listener.errorListener(castDataError);								
						}
					}
				} catch (Exception e) {
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}
			}
		});
	}

	/**
	 *删除用户地址 
	 * @param userId
	 * @param addressId
	 * @param listener
	 */
	public void deleteAddress(String userId, long addressId, NetServiceListener<BaseRespObj> listener)
	{
		// Returns without calling the listener when userId is null or addressId is 0, so the
		// caller receives neither success nor error.
		if(userId == null || addressId == 0)return;
		ReqDeleteAddressParam param = new ReqDeleteAddressParam();
		param.userId = userId;
		param.addressId = addressId;
		requestData(Request.Method.POST, param, "/api/deleteAddress", listener, new ObjParser<BaseRespObj>() {

			@Override
			public void parseSuccess(String data,
					NetServiceListener<BaseRespObj> listener) {
				try {

					if (data != null)
					{
						BaseRespObj retObj = mapper.readValue(data, BaseRespObj.class);
						if (retObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(retObj);
							}
						}
						else
						{
							Logger.log(TAG, "error msg : " + retObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(retObj.getResultInfo().getMsg(), retObj.getResultInfo().getCode().intValue()));
							}
						}

					}
					else
					{
						if (listener != null)
						{
							listener.errorListener(castDataError);								
						}
					}
				} catch (Exception e) {
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}
			}
		});
	}

	
	/***
	 * 查询用户地址列表
	 * @param userId
	 * @param listener
	 */
	public void getAddressList(String userId, NetServiceListener<AddressResultInfo> listener)
	{
		if(userId == null)return;
		// userId becomes the only query parameter; for example "u 1" yields
		// /api/getAddressList?userId=u+1 after makeNewUri's URL encoding.
		Map<String, String> prMap = new HashMap<String, String>();
		prMap.put("userId", userId);
		// A null request object makes requestData skip serialization, so the GET carries no body.
		requestData(Request.Method.GET, null, makeNewUri("/api/getAddressList", prMap), listener, new ObjParser<AddressResultInfo>() {

			@Override
			public void parseSuccess(String data,
					NetServiceListener<AddressResultInfo> listener) {
				try {

					if (data != null)
					{
						AddressResultInfo retObj = mapper.readValue(data, AddressResultInfo.class);
						if (retObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(retObj);
							}
						}
						else
						{
							Logger.log(TAG, "error msg : " + retObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(retObj.getResultInfo().getMsg(), retObj.getResultInfo().getCode().intValue()));
							}
						}

					}
					else
					{
						if (listener != null)
						{
							listener.errorListener(castDataError);								
						}
					}
				} catch (Exception e) {
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}
			}
			
		});
	}
	/***
	 * 更新用户地址
	 * @param userId
	 * @param addressInfo
	 * @param listener
	 */
	public void updateAddress(String userId, AddressInfo addressInfo, NetServiceListener<AddressResultInfo> listener)
	{
		// Same body shape and reply handling as addAddress; only the path /api/updateAddress
		// differs.
		ReqAddressParam param = new ReqAddressParam();
		param.addressInfo = addressInfo;
		param.userId = userId;
		requestData(Request.Method.POST, param, "/api/updateAddress", listener, new ObjParser<AddressResultInfo>() {

			@Override
			public void parseSuccess(String data,
					NetServiceListener<AddressResultInfo> listener) {
				try {

					if (data != null)
					{
						AddressResultInfo retObj = mapper.readValue(data, AddressResultInfo.class);
						if (retObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(retObj);
							}
						}
						else
						{
							Logger.log(TAG, "error msg : " + retObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(retObj.getResultInfo().getMsg(), retObj.getResultInfo().getCode().intValue()));
							}
						}

					}
					else
					{
						if (listener != null)
						{
							listener.errorListener(castDataError);								
						}
					}
				} catch (Exception e) {
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}
			}
		});
	}

}
