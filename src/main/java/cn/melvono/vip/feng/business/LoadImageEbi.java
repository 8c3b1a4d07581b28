/*
 * Contract for loading an image without a view. One form returns the bitmap, the other reports
 * through a listener.
 */
package cn.melvono.vip.feng.business;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Provides load image functions
 */
public interface LoadImageEbi {
	Bitmap loadImage(String uri);

	void loadImage(String uri, ImageLoadingListener listener);
}
