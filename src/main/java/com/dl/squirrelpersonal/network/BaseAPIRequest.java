/*
 * Holds the pieces of an API request in package-visible fields: headers, ordered body parameters,
 * query and part maps, the URI and the base URL. Only the URI and the query map have getters.
 */
package com.dl.squirrelpersonal.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * base request class
 */
public class BaseAPIRequest<T> {

    private static final String TAG = BaseAPIRequest.class.getName();


    Map<String, String> mHeaders;
    LinkedHashMap<String, Object> mBodyParams;
    // query param
    Map<String, String> mQueryParam;

    // part param
    Map<String, String> mPart;


    String mRequestUri;

    String mBaseUrl;


    public void start() {

    }

    public void cancel(T tag) {

    }

    public String getRequestUri() {
        return mRequestUri;
    }

    public Map<String, String> queryParams() {
        return mQueryParam;
    }

}
