package com.selnevo.app04.volley;

/**
 * Indicates that the server responded with an error response.
 */
public class ServerError extends VolleyError {
    /**
     * Keeps the failing response so handlers can look at it.
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
