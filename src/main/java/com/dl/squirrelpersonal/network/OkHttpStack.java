/*
 * Lets Volley send its requests through OkHttp. performRequest turns a Volley request into an
 * OkHttp call, then turns the OkHttp response back into the Apache HttpResponse that Volley's
 * HttpStack returns. The shared client is cloned for each call, so the request's own timeout can
 * be set without touching other calls. Headers, method and body go one way; status line, entity
 * and headers come back, with parseProtocol and entityFromOkHttpResponse doing the conversions.
 */
package com.dl.squirrelpersonal.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley's HttpStack over OkHttp. Headers whose value is null are left out: the common headers
 * City-Code and token are added before a city is chosen and before login.
 */
public class OkHttpStack implements HttpStack {

	/**
	 * Base client that each call clones; it is never reconfigured after construction.
	 */
	private final OkHttpClient client;

	public OkHttpStack() {
		client = new OkHttpClient();
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		// One client per call, so that each request has its own timeouts.
		OkHttpClient callClient = client.clone();
		// One timeout applies to each phase separately: a 2500 ms timeout allows up to 2500 ms to
		// connect, then up to 2500 ms for each read or write wait.
		int timeoutMs = request.getTimeoutMs();
		callClient.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
		callClient.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
		callClient.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

		com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();
		builder.url(request.getUrl());

		Map<String, String> headers = new HashMap<String, String>();
		// additionalHeaders are put after the request's own headers, so on a duplicate name the
		// additional value wins.
		headers.putAll(request.getHeaders());
		headers.putAll(additionalHeaders);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (header.getKey() != null && header.getValue() != null) {
				builder.addHeader(header.getKey(), header.getValue());
			}
		}

		// Only GET and POST are mapped; any other method, such as PUT or DELETE, throws
		// IllegalStateException before anything is sent.
		switch (request.getMethod()) {
			case Request.Method.GET:
				builder.get();
				break;
			case Request.Method.POST:
				byte[] body = request.getBody();
				// A null body becomes an empty byte array, so the POST still goes out with the
				// request's content type.
				builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()),
						body == null ? new byte[0] : body));
				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}

		// execute blocks this thread until the response arrives or a timeout throws IOException.
		Response okResponse = callClient.newCall(builder.build()).execute();

		StatusLine statusLine = new BasicStatusLine(parseProtocol(okResponse.protocol()),
				okResponse.code(), okResponse.message());
		BasicHttpResponse response = new BasicHttpResponse(statusLine);
		// The entity holds the open body stream, which Volley reads after this method returns.
		response.setEntity(entityFromOkHttpResponse(okResponse));

		Headers responseHeaders = okResponse.headers();
		for (int i = 0; i < responseHeaders.size(); i++) {
			String name = responseHeaders.name(i);
			if (name != null) {
				// Headers are copied one by one in order, so repeated names stay as separate
				// headers.
				response.addHeader(new BasicHeader(name, responseHeaders.value(i)));
			}
		}
		return response;
	}

	private static HttpEntity entityFromOkHttpResponse(Response response) throws IOException {
		BasicHttpEntity entity = new BasicHttpEntity();
		ResponseBody body = response.body();
		// The stream is wrapped, not copied; OkHttp's contentLength is -1 when the length is
		// unknown.
		entity.setContent(body.byteStream());
		entity.setContentLength(body.contentLength());
		entity.setContentEncoding(response.header("Content-Encoding"));
		if (body.contentType() != null) {
			entity.setContentType(body.contentType().toString());
		}
		return entity;
	}

	/**
	 * Maps OkHttp's protocol enum to an Apache ProtocolVersion; a value with no case throws
	 * IllegalStateException.
	 */
	private static ProtocolVersion parseProtocol(Protocol protocol) {
		switch (protocol) {
			case HTTP_1_0:
				return new ProtocolVersion("HTTP", 1, 0);
			case HTTP_1_1:
				return new ProtocolVersion("HTTP", 1, 1);
			case SPDY_3:
				return new ProtocolVersion("SPDY", 3, 1);
			case HTTP_2:
				return new ProtocolVersion("HTTP", 2, 0);
		}
		throw new IllegalStateException("Unknown protocol " + protocol);
	}
}
