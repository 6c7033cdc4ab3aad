/*
 * Wraps one HTTP call. Callers supply a method, a body string, a relative URI and a RespListener,
 * and NetworkClient reads the method, full URL, headers and body from it to build the actual
 * Volley request. The listeners returned by getSuccessListener and getReqErrorListener turn
 * Volley's outcome into a single RespListener call: onSuccessResponse with the decoded body, or
 * onErrorResponse with a RespError. The success listener stores the response it receives, so
 * getJsonString and getRspHeaders return null until one arrives.
 */
package com.dl.squirrelpersonal.network;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dl.squirrelpersonal.util.Logger;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * volley框架的包装类
 */
public class BaseRequest {

	private static final String TAG = BaseRequest.class.getSimpleName();
	// resp header+body
	private NetworkResponse response;

	private Map<String, String> mHeaders;
	/**
	 * Shared by every instance and subclass. The static block configures it once at class load to
	 * skip unknown JSON properties, to read a single value where an array is expected, and to
	 * leave null fields out when writing.
	 */
	protected static ObjectMapper mapper = new ObjectMapper();

	static {
		mapper.configure(
				DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(
				DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	// callback
	private RespListener mListener;
	// base url
	private String mBaseUrl;

	private String mUri;

	private int method;

	private String mRequestBody;

	public BaseRequest(int method, String body, String uri, RespListener listener) {
		mUri = uri;
		mListener = listener;
		// The base URL comes from the squirrel.server.url system property and falls back to the
		// fixed default when that property is unset; setmBaseUrl can replace it later.
		mBaseUrl = System.getProperty("squirrel.server.url", "https://www.service.example");
		mHeaders = new HashMap<String, String>();
		mRequestBody = body;
		this.method = method;
	}

	/**
	 * Returns a RespError with an empty message and UNKOWN_ERR_CODE whatever the response holds,
	 * so HTTP error statuses reach the listener without server detail.
	 */
	private RespError parseErrorInfo(NetworkResponse response) {
		return new RespError("", NetworkConst.UNKOWN_ERR_CODE);
	}

	/**
	 * Puts or replaces a header, so a later call with the same key overwrites the earlier value.
	 */
	public void addHeaderValue(String key, String value) {
		if (mHeaders == null) {
			mHeaders = new HashMap<String, String>();
		}
		mHeaders.put(key, value);
	}

	public String getBaseUrl() {
		return mBaseUrl;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	/**
	 * Decodes the stored response body as UTF-8.
	 */
	public String getJsonString() {
		if (this.response == null)
			return null;
		else
			return new String(this.response.data, Charset.forName("UTF-8"));
	}

	public RespListener getListener() {
		return mListener;
	}

	public int getMethod() {
		return method;
	}

	public Response.ErrorListener getReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With no response attached, the error type picks the code, checked in the order
				// below. Any other Volley error type, such as an auth failure, keeps
				// UNKOWN_ERR_CODE. A TimeoutError maps to TIME_OUT, so the listener sees 30000 as
				// the code.
				RespError respError = null;
                if(error.networkResponse == null) {
                    int errCode = NetworkConst.UNKOWN_ERR_CODE;
                    if(error instanceof TimeoutError) {

                        // time out
                        errCode = NetworkConst.TIME_OUT;

                    } else if(error instanceof ServerError) {
                        // rsp err
                        errCode = NetworkConst.SERVER_ERROR_CODE;
                    } else if(error instanceof ParseError) {
                        // parse err
                        errCode = NetworkConst.PARSE_ERROR_CODE;
                    } else if(error instanceof NetworkError) {
                        // network err
                        errCode = NetworkConst.NETWORK_ERROR_CODE;
                    }

                    Logger.log(TAG, "error.getLocalizedMessage() : " + error.getLocalizedMessage());
                    Logger.log(TAG, "error.getMessage() : " + error.getMessage());

                    // other err
                    respError = new RespError(error.getMessage(), errCode);
                } else {
                    // A response is attached, so the HTTP status was an error, and the code comes
                    // from parseErrorInfo rather than from the error type.
                    Logger.log(TAG, "response http status code : " + error.networkResponse.statusCode);
                    Logger.log(TAG, "response header : " + error.networkResponse.headers.toString());
                    Logger.log(TAG, "response data : " + error.networkResponse.data.toString());
                    Logger.log(TAG, "error message : " + error.getLocalizedMessage());
                    // business logic error
                    respError = parseErrorInfo(error.networkResponse);
                }

				if (mListener != null) {
					mListener.onErrorResponse(respError);
				}
			}
		};
	}

	public String getRequestBody() {
		return mRequestBody;
	}

	public Map<String, String> getRspHeaders() {
		if (this.response == null)
			return null;
		else
			return this.response.headers;
	}

	public Response.Listener<NetworkResponse> getSuccessListener() {
		return new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse networkResponse) {
				if (networkResponse != null) {
					// This must be stored before getJsonString runs, because that method reads the
					// field rather than the argument.
					response = networkResponse;

					// Only statuses 200 through 299 count as success. For example, a 304 goes
					// through parseErrorInfo to onErrorResponse.
					if (networkResponse.statusCode >= 200
							&& networkResponse.statusCode <= 299) {
						String resp = getJsonString();
						if (mListener != null) {
							mListener.onSuccessResponse(resp);
						}
					} else {
						RespError err = parseErrorInfo(networkResponse);
						if (mListener != null) {
							mListener.onErrorResponse(err);
						}
					}
				} else {
					RespError err = new RespError("response is null", NetworkConst.UNKOWN_ERR_CODE);
					if (mListener != null) {
						mListener.onErrorResponse(err);
					}
				}
			}
		};
	}

	/**
	 * Joins the base URL and the URI with no separator, so one of them must supply the slash. A
	 * null base gives an empty string, and a null URI with a non-null base makes concat throw
	 * NullPointerException.
	 */
	public String getUrl() {
		if (mBaseUrl == null)
			return "";
		else {
			String url = mBaseUrl.concat(mUri);
			Logger.log(TAG, "request url:" + url);
			return url;
		}

	}

	public void setRequestBody(String requestBody) {
		mRequestBody = requestBody;
	}

	public void setmBaseUrl(String mBaseUrl) {
		this.mBaseUrl = mBaseUrl;
	}

}
