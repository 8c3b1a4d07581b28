/*
 * Keeps decoded bitmaps and drawables in memory under string keys, with one map per kind, so a
 * lookup by one key can hit in either map. Both maps are wrapped in synchronized views, so single
 * puts and gets may come from any thread, and nothing here ever removes or evicts an entry.
 */
package cn.melvono.vip.feng.business.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存, keyed by uri.
 */
public class ImageMemoryCache {
	private final Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<String, Drawable> drawables = Collections.synchronizedMap(new HashMap<String, Drawable>());

	public void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	public Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}

	public void putDrawable(String key, Drawable drawable) {
		drawables.put(key, drawable);
	}

	public Drawable getDrawable(String key) {
		return drawables.get(key);
	}
}
