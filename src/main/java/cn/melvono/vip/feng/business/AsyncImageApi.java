/*
 * Adds cached bitmap access, synchronous asset and resource decoding, and drawable loads to the
 * display contract. A drawable load either returns a cached image at once or returns null and
 * delivers the image later through ImageLoadCallback.
 */
package cn.melvono.vip.feng.business;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * 异步图片接口
 */
public interface AsyncImageApi extends DisplayImageEbi {
    Bitmap getBitmap(String uri);
    
    void putBitmap(String uri, Bitmap bitmap);
    
    Bitmap loadBitmap(String fileName);

    Drawable loadDrawable(String fileName);

    Bitmap loadImageSync(String uri);

    Drawable loadDrawableImage(int resId);
    
    Drawable loadDrawableImage(String uri, ImageLoadCallback callback);
    
    Drawable loadDrawableImage(String uri, String keyWord, ImageLoadCallback callback);
    
    /**
     * In AsyncImageImpl, delayTime is passed to Handler.postDelayed, so it is the number of
     * milliseconds before the callback runs.
     */
    Drawable loadDrawableImage(String uri, String keyWord, long delayTime, ImageLoadCallback callback);
    
    /**
     * In AsyncImageImpl, the File overloads key their cache entry on the string and int arguments,
     * not on the file.
     */
    Drawable loadDrawableImage(File imageFile, String uri, int option, ImageLoadCallback callback);
    
    Drawable loadDrawableImage(File imageFile, String uri, int option, String keyWord, ImageLoadCallback callback);
    
    Drawable loadDrawableImage(File imageFile, String uri, int option, String keyWord, long delayTime, ImageLoadCallback callback);
}
