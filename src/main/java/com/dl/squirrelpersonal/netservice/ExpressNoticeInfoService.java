/*
 * Lists the user's express notices with a paged GET, and deletes one notice with a POST whose body
 * is a ReqDeleteParam. Both requests go through requestData with a RespParser for the reply type,
 * on one singleton created eagerly.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.ExpressNoticeListResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton service for the user's express notices.
 */
public class ExpressNoticeInfoService extends BaseNetService {

	/**
	 * Request body of a delete.
	 */
	public class ReqDeleteParam {
		public String userId;
		public String noticeId;
	}

	private static ExpressNoticeInfoService mInstance = new ExpressNoticeInfoService();

	public static ExpressNoticeInfoService getInstance() {
		return mInstance;
	}

	/**
	 * 查询取件通知
	 */
	public void getExpressNoticeList(String userId, String pageNumber, String pageSize,
			NetServiceListener<ExpressNoticeListResultInfo> listener) {
		// Every argument is optional, and a null one is left out of the query. This differs from
		// CvsUserService, which always sends the paging parameters.
		Map<String, String> prMap = new HashMap<String, String>();
		if (userId != null) prMap.put("userId", userId);
		if (pageNumber != null) prMap.put("pageNumber", pageNumber);
		// pageSize is sent under the name pageCount, which is the key the query uses.
		if (pageSize != null) prMap.put("pageCount", pageSize);
		requestData(Request.Method.GET, null, makeNewUri("/api/getExpressNoticeList", prMap), listener,
				new RespParser<ExpressNoticeListResultInfo>(ExpressNoticeListResultInfo.class));
	}

	/**
	 * 删除取件通知
	 */
	public void deleteExpressNotice(String userId, String noticeId, NetServiceListener<BaseRespObj> listener) {
		ReqDeleteParam param = new ReqDeleteParam();
		param.userId = userId;
		param.noticeId = noticeId;
		requestData(Request.Method.POST, param, "/api/deleteExpressNotice", listener,
				new RespParser<BaseRespObj>(BaseRespObj.class));
	}
}
