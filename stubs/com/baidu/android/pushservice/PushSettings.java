// Stand-in for Baidu's push SDK settings, an outside service that can't be had here.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
	public static void enableDebugMode(Context context, boolean debug) {
	}
}
