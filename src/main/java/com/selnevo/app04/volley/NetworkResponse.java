/*
 * Holds one HTTP result as fetched: its status code, the raw body bytes and the headers by name,
 * all set once at construction.
 */
package com.selnevo.app04.volley;

import java.util.Map;

/**
 * Network.performRequest返回的数据：状态码，内容和响应头
 */
public class NetworkResponse {
    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
