/*
 * Posts each outcome as a Runnable to the Handler's thread. There it checks cancellation, then
 * calls the request's deliverResponse with the result or deliverError with the error, and last the
 * optional extra runnable. postError wraps the error in an error Response first.
 */
package com.selnevo.app04.volley;

import android.os.Handler;

/**
 * 通过Handler把结果和错误发送到它的线程（一般是主线程）。已取消的请求不再发送
 */
public class ExecutorDelivery implements ResponseDelivery {
    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(final Request<?> request, final Response<?> response,
            final Runnable runnable) {
        mHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Cancellation is checked on the delivery thread, so a request cancelled after its
                // work finished gets no callback, and the extra runnable is skipped too.
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    ((Request<Object>) request).deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        postResponse(request, Response.error(error), null);
    }
}
