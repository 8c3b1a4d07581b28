/*
 * A NetworkError subtype for failed connections, optionally wrapping the cause.
 */
package com.selnevo.app04.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable exception) {
        super(exception);
    }
}
