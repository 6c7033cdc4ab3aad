package com.dl.squirrelpersonal.network;

/**
 * 接口请求结果回调监听器
 */
public interface RespListener {

	// 请求接口成功
	public void onSuccessResponse(String resp);
	
	// 请求接口失败
	public void onErrorResponse(RespError err);
}
