// Stand-in for Umeng's analytics SDK (com.umeng.analytics), an outside service that can't be had
// here: only the members the app calls, recording nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Empty in this stub; Umeng's agent records the session.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}
}
