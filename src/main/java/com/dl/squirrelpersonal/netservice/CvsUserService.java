/*
 * Sends paged GET queries for the stores near the user and for a store's goods, always asking for
 * 20 items per page. The parameters go into the query string through makeNewUri. Replies parse to
 * CvsDistanceResultInfo or CvsWareResultInfo.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.CvsDistanceResultInfo;
import com.dl.squirrelpersonal.bean.CvsWareResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton service for the convenience stores near the user and their goods, 20 a page.
 */
public class CvsUserService extends BaseNetService {

	/**
	 * Kept as a String because it goes straight into the query map.
	 */
	private static final String PAGE_COUNT = "20";

	private static CvsUserService mInstance = new CvsUserService();

	public static CvsUserService getInstance() {
		return mInstance;
	}

	/**
	 * 查询附近的便利店
	 */
	public void getCvsInfoList(float lng, float lat, int pageNumber, NetServiceListener<CvsDistanceResultInfo> listener) {
		Map<String, String> prMap = new HashMap<String, String>();
		// Uses String.valueOf on a float, so 116.4f gives "116.4". The coordinates keep only float
		// precision, about seven significant digits.
		prMap.put("longitude", String.valueOf(lng));
		prMap.put("latitude", String.valueOf(lat));
		prMap.put("pageNumber", String.valueOf(pageNumber));
		prMap.put("pageCount", PAGE_COUNT);
		requestData(Request.Method.GET, null, makeNewUri("/api/getCvsInfoList", prMap), listener,
				new RespParser<CvsDistanceResultInfo>(CvsDistanceResultInfo.class));
	}

	/**
	 * 查询便利店的商品，cvsKey 为编码后的便利店ID
	 */
	public void getCvsWareList(String cvsKey, int pageNumber, NetServiceListener<CvsWareResultInfo> listener) {
		Map<String, String> prMap = new HashMap<String, String>();
		// A null cvsKey leaves cvsId out of the query, while the paging parameters are still sent.
		if (cvsKey != null) prMap.put("cvsId", cvsKey);
		prMap.put("pageNumber", String.valueOf(pageNumber));
		prMap.put("pageCount", PAGE_COUNT);
		requestData(Request.Method.GET, null, makeNewUri("/api/getCvsWareList", prMap), listener,
				new RespParser<CvsWareResultInfo>(CvsWareResultInfo.class));
	}
}
