/*
 * An error that can carry a cause, a failing network response, or neither, each passed on to
 * VolleyError.
 */
package com.selnevo.app04.volley;

/**
 * 网络请求出错
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
