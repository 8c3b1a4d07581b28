/*
 * Runnable posted to the main-thread handler. It gives a fetched drawable to the callback through
 * the two-, three- and four-argument Drawable overloads in that order, passing the URI, keyword
 * and delay. The callback must be non-null, since run calls it without a check.
 */
package cn.melvono.vip.feng.business.impl;

import android.graphics.drawable.Drawable;

import cn.melvono.vip.feng.business.ImageLoadCallback;

class NotifyCallbackTask implements Runnable {
    private final ImageLoadCallback callback;
    private final Drawable drawable;
    private final String uri;
    private final String tag;
    private final long delayMs;
    final LoadDrawableTask task;
    
    NotifyCallbackTask(LoadDrawableTask task, ImageLoadCallback callback, Drawable drawable, 
    		String uri, String tag, long delayMs) {
    	this.task = task;
        this.callback = callback;
        this.drawable = drawable;
        this.uri = uri;
        this.tag = tag;
        this.delayMs = delayMs;
    }
	@Override
	public void run() {
        callback.imageLoaded(drawable, uri);
        callback.imageLoaded(drawable, uri, tag);
        callback.imageLoaded(drawable, uri, tag, delayMs);
	}
}
