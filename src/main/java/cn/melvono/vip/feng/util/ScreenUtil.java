/*
 * Converts dp to pixels for the current display through one shared instance.
 */
package cn.melvono.vip.feng.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {
	private static ScreenUtil instance = null;

	public static synchronized ScreenUtil getInstance() {
		if (instance == null) {
			instance = new ScreenUtil();
		}
		return instance;
	}

	public int dpToPx(Context context, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel, so 15 dp at density 1.5 gives
		// 22.5 + 0.5 = 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
