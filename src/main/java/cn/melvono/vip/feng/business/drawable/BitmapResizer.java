/*
 * Builds two kinds of image helper: a state drawable that shows one image while pressed or
 * selected and another otherwise, and a copy of a bitmap scaled by separate x and y factors.
 */
package cn.melvono.vip.feng.business.drawable;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 图片工具: pressed/normal selectors and scaled bitmaps.
 */
public class BitmapResizer {

	/** A drawable showing pressed while pressed or selected, normal otherwise. */
	public static Drawable createSelector(Drawable pressed, Drawable normal) {
		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so the two pressed-image
		// entries must come before the empty set; the empty set matches any state and acts as the
		// fallback.
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[] { android.R.attr.state_selected }, pressed);
		selector.addState(new int[] {}, normal);
		return selector;
	}

	public static Bitmap resize(Bitmap bitmap, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		// The matrix scales the whole source, so a 200x100 bitmap with sx 0.5 and sy 2 comes back
		// about 100x200; the final true turns on filtering to smooth the scaled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
