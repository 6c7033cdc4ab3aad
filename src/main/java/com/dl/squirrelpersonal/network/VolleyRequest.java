/*
 * Volley request for JSON calls. It sends the wrapper's string body as UTF-8 bytes with content
 * type application/json and uses the supplied headers. It hands the raw NetworkResponse, unparsed,
 * to the success listener, where BaseRequest checks the status and decodes it.
 */
package com.dl.squirrelpersonal.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dl.squirrelpersonal.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * volley customzing request for http
 */
public class VolleyRequest extends Request<NetworkResponse> {

	private static final String TAG = VolleyRequest.class.getSimpleName();
    private Response.Listener<NetworkResponse> respListener;

    private final Map<String, String> mHeaders;
    private String mRequestBody;


    public VolleyRequest(int method, String url,
                              Map<String, String> headers,
                              String bodyString,
                              Response.Listener<NetworkResponse> successHandler,
                              Response.ErrorListener errorHandler)
    {
        super(method, url, errorHandler);

        respListener = successHandler;

        this.mHeaders = headers;
        this.mRequestBody = bodyString;
        setShouldCache(false);
    }



    @Override
	protected void deliverResponse(NetworkResponse response) {
		if(respListener!=null) {
			respListener.onResponse(response);
		}
	}

	/**
	 * A null body gives a null byte array, and an empty string gives zero bytes. Non-empty bodies
	 * are logged in full before encoding.
	 */
	@Override
	public byte[] getBody() {
		byte[] body = null;
		try {
			if (!TextUtils.isEmpty(mRequestBody)) {
				Logger.log(TAG, "request body:" + mRequestBody);

			}
			body = mRequestBody == null ? null : mRequestBody.getBytes(
					NetworkConst.DEFAULT_ENCODING);

		} catch (UnsupportedEncodingException uee) {
			VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s",
					mRequestBody, NetworkConst.DEFAULT_ENCODING);
		}
		return body;

	}

    /**
     * Declared as JSON for every method, whatever the body holds.
     */
    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

		if (mHeaders != null) {
			// only header names are logged, values may carry the token
			Logger.log(TAG, "request header" + mHeaders.keySet());
		}
		// Supplied headers replace Volley's defaults entirely; the defaults apply only when the
		// map is null.
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	/**
	 * The POST-specific overrides delegate so that both Volley body APIs yield the same bytes and
	 * type.
	 */
	@Override
	public byte[] getPostBody() {
		return getBody();
	}
	
	@Override
	public String getPostBodyContentType() {
		return getBodyContentType();
	}
	
	/**
	 * Wraps every response as a success with cache metadata from its headers, leaving status
	 * checks to BaseRequest's success listener; if parsing throws, null is returned.
	 */
	@Override
	protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
		Response<NetworkResponse> result = null;
		try {
			result = Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (Exception e) {
			Logger.log("parseNetworkResponse", "parse exception" + e.toString() );
		}
		
		
		return result;
	}
}
