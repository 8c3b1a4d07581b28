// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk): its layout helper.
package com.sohu.cyan.android.sdk.util;

import android.content.Context;

public class WidgetUtil {
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
