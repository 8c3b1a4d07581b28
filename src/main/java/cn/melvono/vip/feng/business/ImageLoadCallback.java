/*
 * Receives a loaded image, as a Bitmap or a Drawable, together with its URI string and optionally
 * a keyword and a delay. The notify tasks call all three Drawable forms one after another, so an
 * implementer gets each drawable three times.
 */
package cn.melvono.vip.feng.business;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
	void imageLoaded(Bitmap bitmap, String uriString);
	
	void imageLoaded(Drawable d, String uriString);
	
	void imageLoaded(Bitmap bitmap, String uriString, String keyWord);
	
	void imageLoaded(Drawable d, String uriString, String keyWord);
	
	void imageLoaded(Drawable d, String uriString, String keyWord, long delayTime);
	
	void imageLoaded(Bitmap bitmap, String uriString, String keyWord, long delayTime);
}
