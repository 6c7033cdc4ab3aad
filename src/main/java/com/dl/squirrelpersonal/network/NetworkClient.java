/*
 * Single entry point that queues requests on one Volley queue. It converts a BaseRequest into a
 * VolleyRequest, or a FileUploadRequest into a MultiPartRequest, carrying over the wrapper's
 * method, URL, headers, body and listeners. Both paths first check connectivity. When offline,
 * they report a network error to the wrapper's RespListener and queue nothing.
 */
package com.dl.squirrelpersonal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.dl.squirrelpersonal.util.OrderStatusUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetworkClient {
	
	/**
	 * Created eagerly when the class loads, so the application context must already exist at that
	 * point; the queue is built once with an OkHttpStack.
	 */
	private static NetworkClient instance = new NetworkClient();
	private RequestQueue requestQueue = null;
	
	private NetworkClient() {
		if(requestQueue == null) {
			requestQueue = Volley.newRequestQueue(SquirrelPersonalApp.getAppContext(), new OkHttpStack());
		}
	}
	
	public static NetworkClient getInstance() {
		return instance;
	}

	public void addRequest(BaseRequest request) {
		// Offline failures are reported synchronously on the calling thread, with
		// NETWORK_ERROR_CODE and a localized message.
		if (isNetworkConnected() == false) {
			RespListener listener = request.getListener();
			if(listener != null) {
				RespError error = new RespError(OrderStatusUtils.getString(R.string.network_err),NetworkConst.NETWORK_ERROR_CODE);
				listener.onErrorResponse(error);
			}
			return ;
		}

		VolleyRequest volleyRequest = new VolleyRequest(request.getMethod(),
				request.getUrl(),
				request.getHeaders(),
				request.getRequestBody(),
				request.getSuccessListener(),
				request.getReqErrorListener());
		// Timeout of TIME_OUT milliseconds, zero retries and a backoff multiplier of 1, so each
		// request is tried once for up to 30 seconds.
		volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
				NetworkConst.TIME_OUT, 0, 1f));
		volleyRequest.setShouldCache(false);
		requestQueue.add(volleyRequest);
	}
	
	public void addUploadRequest(FileUploadRequest request) {
		if (isNetworkConnected() == false) {
			RespListener listener = request.getListener();
			if(listener != null) {
				RespError error = new RespError(OrderStatusUtils.getString(R.string.network_err),NetworkConst.NETWORK_ERROR_CODE);
				listener.onErrorResponse(error);
			}
			return ;
		}
		
		Map<String, File> fileMap = new HashMap<String, File>();
		// The path map must not be null. Entries with an empty field name or an empty path are
		// dropped.
		for(Map.Entry<String, String> entry: request.getFilePathList().entrySet() ) {
			if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {							
				File file = new File(entry.getValue());
				fileMap.put(entry.getKey(), file);
			}
		}
		
		MultiPartRequest multiPartRequest = new MultiPartRequest(
													request.getMethod(),
													request.getUrl(),
													request.getHeaders(),
													request.getParams(),
													fileMap,
													request.getSuccessListener(),
													request.getReqErrorListener());
		
		multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(
				NetworkConst.TIME_OUT, 0, 1f));
		requestQueue.add(multiPartRequest);
	}
	
	public boolean isNetworkConnected() {
		Context context = SquirrelPersonalApp.getAppContext();
		ConnectivityManager cMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cMgr.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return info != null && info.isConnected();
	}
	
}
