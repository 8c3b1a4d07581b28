/*
 * Runs each added request on a fixed thread pool. A worker asks the Network for the raw response,
 * lets the request parse it, and hands the success or the error to the ResponseDelivery. stop ends
 * the pool.
 */
package com.selnevo.app04.volley;

import android.os.Handler;
import android.os.Looper;

import com.selnevo.app04.http.HttpClientHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：在工作线程中执行请求并解析响应，再通过ResponseDelivery发送结果
 */
public class RequestQueue {
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private final ExecutorService mExecutor;

    public RequestQueue(Network network, ResponseDelivery delivery, int threadPoolSize) {
        mNetwork = network;
        mDelivery = delivery;
        mExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /**
     * 使用应用共用的HttpClient，结果发送到主线程
     */
    public static RequestQueue newRequestQueue() {
        // Two worker threads are used, and results are posted to the main looper's thread.
        return new RequestQueue(new BasicNetwork(new HttpClientStack(HttpClientHelper.getHttpClient())),
                new ExecutorDelivery(new Handler(Looper.getMainLooper())), 2);
    }

    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A request cancelled while it waits in the pool is skipped without any network
                // call.
                if (request.isCanceled()) {
                    return;
                }
                try {
                    NetworkResponse networkResponse = mNetwork.performRequest(request);
                    Response<T> response = request.parseNetworkResponse(networkResponse);
                    if (response.isSuccess()) {
                        mDelivery.postResponse(request, response);
                    } else {
                        // A parse that returns an error is reported the same way as a network
                        // failure.
                        mDelivery.postError(request, response.error);
                    }
                } catch (VolleyError e) {
                    mDelivery.postError(request, e);
                }
            }
        });
        return request;
    }

    public void stop() {
        // shutdownNow interrupts running tasks and drops queued ones, whose callbacks then never
        // run.
        mExecutor.shutdownNow();
    }
}
