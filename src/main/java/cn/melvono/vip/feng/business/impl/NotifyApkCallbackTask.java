/*
 * Runnable posted to the main-thread handler. It gives a loaded drawable to the callback three
 * times in a row, through the two-, three- and four-argument Drawable overloads, with packageName
 * in the URI position. The callback must not be null, since run calls it without a check.
 */
package cn.melvono.vip.feng.business.impl;

import android.graphics.drawable.Drawable;

import cn.melvono.vip.feng.business.ImageLoadCallback;

class NotifyApkCallbackTask implements Runnable {
    private final ImageLoadCallback callback;
    private final Drawable drawable;
    private final String packageName;
    private final String tag;
    private final long delayMs;
    final LoadApkTask task;
    
    NotifyApkCallbackTask(LoadApkTask task, ImageLoadCallback callback, Drawable drawable, 
    		String packageName, String tag, long delayMs) {
        this.task = task;
        this.callback = callback;
        this.drawable = drawable;
        this.packageName = packageName;
        this.tag = tag;
        this.delayMs = delayMs;
    }
	@Override
	public void run() {
        callback.imageLoaded(drawable, packageName);
        callback.imageLoaded(drawable, packageName, tag);
        callback.imageLoaded(drawable, packageName, tag, delayMs);
	}
}
