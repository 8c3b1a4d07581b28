/*
 * Wraps android.util.Log under fixed or given tags. Every method except error(String, Throwable)
 * logs only when AdsManager.isDevOpenTest is set. errorWithTag puts its tag into the message text
 * under "DEV", and debug appends its second argument after the message.
 */
package cn.melvono.vip.feng.util;

import android.util.Log;

import cn.melvono.vip.feng.ui.AdsManager;

public class Logger2 {

	private static String TAG = "DEV";
	private static String TAG_LOG = "DEVLOG";

	public static void error(String message) {
		if (AdsManager.isDevOpenTest) {
			Log.e(TAG, "\n - > " + message);
		}
	}

	public static void debug(String message, String level) {
		if (AdsManager.isDevOpenTest) {
			Log.d(TAG, message + "\n - > " + level);
		}
	}

	public static void error(String message, Throwable tr) {
		Log.e(TAG, message + "\n - > " + tr.getMessage(), tr);
	}

	public static void debugWithTag(String tag, String message) {
		if (AdsManager.isDevOpenTest) {
			Log.d(tag, "\n - > " + message);
		}
	}

	public static void errorWithTag(String tag, String error) {
		if (AdsManager.isDevOpenTest) {
			Log.e(TAG, tag + "\n - > " + error);
		}
	}
}
