/*
 * Base for a request with a URL, a method code, an optional tag and an error listener. Subclasses
 * parse raw responses on a worker thread and deliver results on the main thread. A cancel flag,
 * once set, stops both the queue and the delivery from going on.
 */
package com.selnevo.app04.volley;

/**
 * 一个网络请求：地址，方法，标签和回调。子类解析响应并发送结果
 */
public abstract class Request<T> {
    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    private Object mTag;
    private boolean mCanceled;

    /**
     * @param method 0为GET
     */
    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    /** 取消后不再发送结果 */
    public void cancel() {
        // Nothing here clears the flag again, so a cancel is final.
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** 在工作线程中解析响应 */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** 在主线程中发送结果 */
    protected abstract void deliverResponse(T response);

    /**
     * With no error listener, the error is dropped.
     */
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
