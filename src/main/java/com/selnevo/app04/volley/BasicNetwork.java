/*
 * Turns a Request into a NetworkResponse through the HttpStack. It copies the headers, reads the
 * whole body into bytes and builds the response. It throws ServerError carrying that response for
 * any status outside 200 to 299, and NoConnectionError wrapping any IOException from the stack or
 * from reading the body.
 */
package com.selnevo.app04.volley;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 通过HttpStack执行请求的Network。状态码不是2xx时抛出ServerError，连接失败时抛出NoConnectionError
 */
public class BasicNetwork implements Network {
    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            HttpResponse httpResponse = mHttpStack.performRequest(request,
                    Collections.<String, String>emptyMap());
            // Headers go into a plain HashMap, so when a header name repeats, only its last value
            // is kept.
            Map<String, String> headers = new HashMap<String, String>();
            for (Header header : httpResponse.getAllHeaders()) {
                headers.put(header.getName(), header.getValue());
            }
            // A response without an entity yields an empty array, so data is never null.
            byte[] data = httpResponse.getEntity() == null ? new byte[0]
                    : EntityUtils.toByteArray(httpResponse.getEntity());
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            NetworkResponse response = new NetworkResponse(statusCode, data, headers);
            if (statusCode < 200 || statusCode > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (IOException e) {
            throw new NoConnectionError(e);
        }
    }
}
