package cn.melvono.vip.feng.business;

import android.graphics.Bitmap;

import com.b.a.b.f.a;

/**
 * Provides load image functions
 */
public interface LoadImageEbi {
	/**
	 * Synchronous; returns the bitmap directly.
	 */
	Bitmap loadImage(String uri);

	void loadImage(String uri, a listener);
}
