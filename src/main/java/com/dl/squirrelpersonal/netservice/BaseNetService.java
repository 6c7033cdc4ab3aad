/*
 * Provides the shared plumbing that each service singleton extends: a Jackson mapper, fixed
 * RespError values, query-string building and a two-step request path. The generic requestData
 * serializes the request object to JSON, then hands a RespListener to the string-based
 * requestData. That method wraps the body, adds the City-Code and token headers, and queues a
 * BaseRequest on the NetworkClient instance. When a response arrives, the ObjParser supplied by
 * the caller turns the reply into a bean and reports to the NetServiceListener. Transport errors
 * go straight to errorListener.
 */
package com.dl.squirrelpersonal.netservice;

import android.text.TextUtils;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.network.BaseRequest;
import com.dl.squirrelpersonal.network.NetworkClient;
import com.dl.squirrelpersonal.network.NetworkConst;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.network.RespListener;
import com.dl.squirrelpersonal.util.CacheUtil;
import com.dl.squirrelpersonal.util.Logger;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseNetService {
	/**
	 * Callback pair a request reports to. If successListener throws while a parser runs, the
	 * surrounding catch then calls errorListener as well, so both may fire for one reply.
	 */
	public static abstract interface NetServiceListener<T> {
		public abstract void successListener(T object);

		public abstract void errorListener(RespError respError);
	}
	
	/**
	 * Turns the raw reply string into a bean and reports to the listener; onSuccessResponse calls
	 * it with the listener that was given to requestData.
	 */
	public interface ObjParser<T>{
		public abstract void parseSuccess(String resStr, NetServiceListener<T> listener);
		
	}

	/**
	 * The parser most calls share: reads the reply as the given bean; a code other than 1000 goes
	 * to errorListener with the server's message, unreadable data as castDataError.
	 */
	protected static class RespParser<T extends BaseRespObj> implements ObjParser<T> {
		private final Class<T> cls;

		public RespParser(Class<T> cls) {
			this.cls = cls;
		}

		@Override
		public void parseSuccess(String data, NetServiceListener<T> listener) {
			// With a null listener there is no one to report to, so parsing is skipped entirely.
			if (listener == null) return;
			try {
				// Null data is not checked first; readValue fails on it, and the catch reports
				// castDataError.
				T retObj = mapper.readValue(data, cls);
				if (retObj.getResultInfo().getCode() == 1000L) {
					listener.successListener(retObj);
				} else {
					Logger.log(BaseNetService.class.getSimpleName(), "error msg : " + retObj.getResultInfo().getMsg());
					listener.errorListener(new RespError(retObj.getResultInfo().getMsg(), retObj.getResultInfo().getCode().intValue()));
				}
			} catch (Exception e) {
				listener.errorListener(castDataError);
			}
		}
	}

	/**
	 * Shared by every subclass and parser: unknown JSON fields are ignored, a single value is
	 * accepted where an array is expected, and null fields are left out when writing.
	 */
	protected static ObjectMapper mapper = new ObjectMapper();
	static {
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
				true);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}
	
	protected static RespError invalidParamError = new RespError("invalid param error", NetworkConst.UNKOWN_ERR_CODE);
	protected static RespError castDataError     = new RespError("cast data error", NetworkConst.UNKOWN_ERR_CODE);
	protected static RespError timeoutError      = new RespError("connect server timeout", 30000);

	/**
	 * Appends cgiParam as a UTF-8 URL-encoded query; for example {"userId": "a b"} on /x gives
	 * /x?userId=a+b. Keys and values must be non-null.
	 */
	public String makeNewUri(String originUri, Map<String, String> cgiParam)
	{
		if(cgiParam != null)
		{
			final StringBuilder encodedParams = new StringBuilder(originUri);
			encodedParams.append("?");
			try {
				for (Map.Entry<String, String> entry : cgiParam.entrySet()) {
					encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					encodedParams.append('=');
					encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					encodedParams.append('&');
				}
			} catch (UnsupportedEncodingException uee) {
				throw new RuntimeException("Encoding not supported: UTF-8", uee);
			}
			// Removes the trailing '&'. With an empty map the removed character is the '?', so the
			// plain path comes back.
			encodedParams.deleteCharAt(encodedParams.length()-1);
			return encodedParams.toString();
		}
		return originUri;
	}

	/**
	 * A null reqObj, as every GET passes, leaves the body null. A serialization failure reports
	 * castDataError and sends nothing.
	 */
	public <T> void requestData(int method, Object reqObj, String uri, final NetServiceListener<T> listener,final ObjParser<T> parser) {
		String request = null;
		if(reqObj != null)
		{
			try {
				request = mapper.writeValueAsString(reqObj);
			} catch (Exception e) {
				if (listener != null)
					listener.errorListener(castDataError);
				return;
			}
		}
		requestData(method, request, uri, new RespListener() {
			
			@Override
			public void onSuccessResponse(String response) {
				// Any exception from the parser, including one thrown by the listener's callbacks,
				// is turned into castDataError.
				try {
					if(parser != null)
					parser.parseSuccess(response, listener);
				} catch (Exception e) {
					if (listener != null)
						listener.errorListener(castDataError);
				}
			}
			
			@Override
			public void onErrorResponse(RespError respError) {
				if (listener != null)
					listener.errorListener(respError);
			}
		});
	}
	
	public void requestData(int method, String reqObjStr, String url, RespListener listener)
	{
		// A null or empty body skips the wrapping and reaches BaseRequest as it is.
		if (!TextUtils.isEmpty(reqObjStr))
		{
			// the serialized body is sent wrapped as {"jsonBody": <encoded body>}
			Map<String , String> obj = new HashMap<String , String>();
			obj.put("jsonBody", CacheUtil.encode(reqObjStr));
			// This local mapper shadows the shared one, so the shared settings do not apply to the
			// wrapper map. On failure the stack trace is printed and the unwrapped body is sent
			// instead.
			ObjectMapper mapper = new ObjectMapper();
			try {
				reqObjStr = mapper.writeValueAsString(obj);
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
		}

		
		BaseRequest req = new BaseRequest(method, reqObjStr, url,
				listener);
		// When the session has no city, null is passed as the City-Code value.
		req.addHeaderValue("City-Code", SessionManager.getInstance().getCity()!=null?SessionManager.getInstance().getCity().getCode():null);
		req.addHeaderValue("token", CacheUtil.getToken());
		NetworkClient.getInstance().addRequest(req);

	}

}
