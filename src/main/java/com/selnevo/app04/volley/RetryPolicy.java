/*
 * Supplies the current timeout and retry count, and decides on each error whether to retry or
 * rethrow.
 */
package com.selnevo.app04.volley;

/**
 * request.的处理，是否超时或重试
 */
public interface RetryPolicy {


    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    /**
     * requet普通error异常回调的方法，retrypolicy可以通过throwing在内部抛出error
     * @throws VolleyError 可能只是原error异常
     */
    void retry(VolleyError error) throws VolleyError;
}
