/*
 * A single shared instance, created eagerly, that fetches the whole area tree in one GET with no
 * query parameters.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.ProvinceResultInfo;

/**
 * Singleton service for the areas of the city picker: provinces, their cities and towns.
 */
public class AreaService extends BaseNetService {

	private static AreaService mInstance = new AreaService();

	public static AreaService getInstance() {
		return mInstance;
	}

	/**
	 * 查询省市区列表
	 */
	public void getAreas(NetServiceListener<ProvinceResultInfo> listener) {
		// The request has no body and a fixed path. RespParser turns the reply into a
		// ProvinceResultInfo for the listener.
		requestData(Request.Method.GET, null, "/api/getAreas", listener,
				new RespParser<ProvinceResultInfo>(ProvinceResultInfo.class));
	}
}
