/*
 * Executes a request plus extra headers and returns the raw HttpResponse, throwing on I/O or
 * authentication failure.
 */
package com.selnevo.app04.volley;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 通过HTTP堆栈一个HTTP的requeest，返回结果
 * 实现这个接口来自定义HTTP堆栈。例如，使用不同版本的Apache的HttpClient
 */
public interface HttpStack {
     HttpResponse performRequest(Request<?> request, Map<String,String> additionalHeaders) throws IOException,AuthFailureError;
}
