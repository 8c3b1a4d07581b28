/*
 * Sends every request as an HTTP GET to its URL through the HttpClient, whatever the request's
 * method, with each additional header set on it.
 */
package com.selnevo.app04.volley;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 使用Apache HttpClient的HttpStack，只做GET请求
 */
public class HttpClientStack implements HttpStack {
    private final HttpClient mClient;

    public HttpClientStack(HttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpGet get = new HttpGet(request.getUrl());
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            // setHeader replaces any header of the same name rather than adding one, so each name
            // ends up with a single value.
            get.setHeader(header.getKey(), header.getValue());
        }
        return mClient.execute(get);
    }
}
