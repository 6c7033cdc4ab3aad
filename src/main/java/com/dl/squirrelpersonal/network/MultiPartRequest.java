/*
 * Volley request that sends form parameters and files as one multipart/form-data body built with
 * OkHttp's MultipartBuilder. Nested parameter maps and lists are flattened into bracketed form
 * fields, and each file becomes a part whose content type is guessed from its extension. The
 * random boundary fixed at construction is used both to build the body and in getBodyContentType,
 * so the two match. Responses go to the success listener unparsed.
 */
package com.dl.squirrelpersonal.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dl.squirrelpersonal.util.Logger;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okio.Buffer;

/**
 * volley customzing request for file upload
 */
public class MultiPartRequest extends Request<NetworkResponse> {

	private Response.Listener<NetworkResponse> respListener;
	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String TAG = MultiPartRequest.class.getSimpleName();

	private final Map<String, String> mHeaders;
	private final LinkedHashMap<String, Object> mParams;
	private final Map<String, File> mFileMap;
	// 请求数据分隔线
	private String mBoundary;

	public MultiPartRequest(int method, String url,
			Map<String, String> headers, LinkedHashMap<String, Object> params,
			Map<String, File> fileMap, Response.Listener<NetworkResponse> successHandler,
			Response.ErrorListener errorHandler)
	{
		super(method, url, errorHandler);

		respListener = successHandler;

		this.mHeaders = headers;
		this.mParams = params;
		this.mFileMap = fileMap;

		setShouldCache(false);
		// The boundary is a random UUID string fixed for the life of the request, so repeated
		// getBody calls and the content-type header agree.
		mBoundary = UUID.randomUUID().toString();

	}

	/**
	 * Maps a file name's extension, ignoring case, to an image type. Anything else, a name without
	 * a dot, or a null or empty path falls back to image/png. For example, photo.JPG gives
	 * image/jpeg and clip.gif gives image/png.
	 */
	private String getMediaType(String path) {
		String extension="";
		String type = null;

		if(path!=null && path.length()>0) {
			int lastPoint = path.lastIndexOf(".");
			if (lastPoint > -1 && lastPoint < path.length()) {
				extension = path.substring(lastPoint + 1);
			}

			if ("png".equalsIgnoreCase(extension)) {
				type = String.format("image/%s", "png");
			} else if ("jpg".equalsIgnoreCase(extension)) {
				type = String.format("image/%s", "jpeg");
			} else if ("jpeg".equalsIgnoreCase(extension)) {
				type = String.format("image/%s", "jpeg");
			}
		}

		if( type == null ){
			type = String.format("image/%s", "png");
		}
		return type;
	}

	/**
	 * Flattens a value recursively. A HashMap, LinkedHashMap included so the top-level params
	 * qualify, adds each entry under key[entryKey], or under the bare entry key at the top. An
	 * ArrayList adds each element under key[]. Any other value becomes one pair via toString, so
	 * values must not be null. For example, {user={name=a}, tags=[x, y]} yields user[name]=a,
	 * tags[]=x and tags[]=y.
	 */
	private List<QueryStringPair> queryParamsFromKeyAndValue(String key, Object value) {
		List<QueryStringPair> params = new ArrayList<QueryStringPair>();
		if(value instanceof HashMap) {
			Map map = (Map)value;
			for (Object obj : map.entrySet()) {
				Map.Entry entry = (Map.Entry)obj;
				if(key == null) {
					params.addAll(queryParamsFromKeyAndValue(String.format("%s", entry.getKey()), entry.getValue()));
				} else {
					params.addAll(queryParamsFromKeyAndValue(String.format("%s[%s]", key, entry.getKey()), entry.getValue()));
				}
			}
		} else if(value instanceof ArrayList) {
			ArrayList arrayList = (ArrayList)value;
			for(int i=0; i<arrayList.size(); i++) {
				Object val = arrayList.get(i);
				params.addAll(queryParamsFromKeyAndValue(String.format("%s[]", key), val));
			}
		} else {
			params.add(new QueryStringPair(key, value.toString()));
		}
		return params;
	}

	@Override
	protected void deliverResponse(NetworkResponse response) {
		if(respListener!=null) {
			respListener.onResponse(response);
		}
	}

	@Override
	public byte[] getBody() {
		MultipartBuilder multipartBuilder = new MultipartBuilder(mBoundary).type(MultipartBuilder.FORM);
		if( mParams != null ) {

			List<QueryStringPair> queryParams = queryParamsFromKeyAndValue(null, mParams);
			for(int i=0; i<queryParams.size(); i++) {

				QueryStringPair qs = queryParams.get(i);
				if( qs != null ) {
					Logger.log(TAG, "param key : " + qs.key + " value : " + qs.value);
					multipartBuilder.addFormDataPart(qs.key, qs.value);
				}
			}
		}

		// Each file part names the map key as the field and the file's own name as the filename;
		// null entries and null files are skipped.
		if( mFileMap != null ) {
			for( Map.Entry<String, File> entry : mFileMap.entrySet() ) {

				if( entry != null ) {
					File value = entry.getValue();
	
					if( value != null) {
						Logger.log(TAG, "entry key : " + entry.getKey() + " value : " + entry.getValue().toString());
						String name = value.getName();
						RequestBody fileBody = RequestBody.create(MediaType.parse(getMediaType(name)), value);
						multipartBuilder.addPart(Headers.of("Content-Disposition",
								String.format("form-data; name=\"%s\"; filename=\"%s\"", entry.getKey(), name)), fileBody);
					}
				}
			}
		}
		// The body is written into an okio Buffer and then copied to a byte array. An IOException
		// in either step is printed, and whatever bytes were written are returned.
		Buffer buffer = new Buffer();
		try {
			RequestBody body = multipartBuilder.build();
			body.writeTo(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		try {
            buffer.writeTo(ba);
        } catch (IOException e) {
            e.printStackTrace();
        }
		byte[] body = ba.toByteArray();
		Logger.log(TAG, "body content : " + body.toString());

		return body;
	}

	@Override
	public String getBodyContentType() {
		return String.format("multipart/form-data; boundary=%s", mBoundary);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		if (mHeaders != null) {
			// only header names are logged, values may carry the token
			Logger.log(TAG, "request header" + mHeaders.keySet());
		}
		// When headers are supplied, they replace Volley's defaults entirely.
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	/**
	 * The POST-specific overrides delegate so that both Volley body APIs send the same bytes and
	 * content type.
	 */
	@Override
	public byte[] getPostBody() {
		return getBody();
	}
	
	@Override
	public String getPostBodyContentType() {
		return getBodyContentType();
	}
	
	@Override
	protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
		// Delivers the raw response with cache metadata parsed from its headers; if that parsing
		// throws, null is returned.
		Response<NetworkResponse> result = null;
		try {
			result = Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (Exception e) {
			Logger.log("parseNetworkResponse", "parse exception" + e.toString() );
		}
		
		return result;
	}

	public class QueryStringPair {
	    public String key;
	    public String value;

	    public QueryStringPair(String key, String value) {
	        this.key = key;
	        this.value = value;
	    }
	}

}
