/*
 * Background job queued by AsyncImageImpl. It gets a drawable for a file through the shared
 * imageDao, schedules NotifyApkCallbackTask on the main-thread handler after delayMs, and caches
 * the drawable under cacheKey. When the DAO returns null, nothing is posted or cached and the
 * caller's callback is never called.
 */
package cn.melvono.vip.feng.business.impl;

import android.graphics.drawable.Drawable;

import cn.melvono.vip.feng.business.ImageLoadCallback;

import java.io.File;

class LoadApkTask implements Runnable {
    private final File file;
    private final long delayMs;
    private final String cacheKey;
    private final ImageLoadCallback callback;
    private final String packageName;
    private final String tag;
    final AsyncImageImpl outer;
    
    LoadApkTask(AsyncImageImpl outer, File file, long delayMs, String cacheKey,
    		ImageLoadCallback callback, String packageName, String tag) {
    	this.outer = outer;
    	this.file = file;
        this.delayMs = delayMs;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.packageName = packageName;
        this.tag = tag;
    }
    
	@Override
	public void run() {
		Drawable d = outer.imageDao.getDrawableApkFile(file.getAbsolutePath());
		if(d != null){
			//通知主线程下载完成包名图片
			outer.mainHandler.postDelayed(new NotifyApkCallbackTask(this, callback, d, packageName, tag, delayMs), delayMs);         //在主线程中去回调图片
			//加入缓存，防止二次下载
			outer.cacheDrawable(cacheKey, d);
		}
	}
}
