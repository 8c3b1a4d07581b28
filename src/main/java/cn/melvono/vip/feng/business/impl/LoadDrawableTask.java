/*
 * Worker job queued by AsyncImageImpl for a URI. It fetches a drawable through imageDao, posts
 * NotifyCallbackTask to the main-thread handler after delayMs, and then caches the drawable under
 * the URI. A null result posts and caches nothing, so no callback follows.
 */
package cn.melvono.vip.feng.business.impl;

import android.graphics.drawable.Drawable;

import cn.melvono.vip.feng.business.ImageLoadCallback;

class LoadDrawableTask implements Runnable {
    private final String uri;
    private final long delayMs;
    private final ImageLoadCallback callback;
    private final String tag;
    final AsyncImageImpl outer;
    
    LoadDrawableTask(AsyncImageImpl outer, String uri, long delayMs,
    		ImageLoadCallback callback, String tag) {
    	this.outer = outer;
        this.uri = uri;
        this.delayMs = delayMs;
        this.callback = callback;
        this.tag = tag;
    }
    
	@Override
	public void run() {
		Drawable d = outer.imageDao.getDrawableImage(uri);
		if(d != null){
			//通知主线程下载完成uri图片
			outer.mainHandler.postDelayed(new NotifyCallbackTask(this, callback, d, uri, tag, delayMs), delayMs);         //在主线程中去回调图片
			//加入缓存，防止二次下载
			outer.cacheDrawable(uri, d);
		}
	}
}
