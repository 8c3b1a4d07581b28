/*
 * Base exception for request failures. networkResponse holds the failing response when one is
 * given and is null otherwise.
 */
package com.selnevo.app04.volley;

/**
 * 所有错误的父类，可带有出错时的网络响应
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
