package com.selnevo.app04.volley;

/**
 * 将Respose 和Error发送给ui主线程
 */
public interface ResponseDelivery {
    /**
     * This variant takes no Runnable. Both forms deliver to the main thread.
     */
    void postResponse(Request<?> request, Response<?> response);

    /**
     * Parses a response from the network or cache and delivers it.
     */
    void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Posts an error for the given request.
     */
    void postError(Request<?> request,VolleyError error);

}
