// Stand-in for Baidu's push SDK (com.baidu.android.pushservice), an outside service that can't
// be had here: starting it does nothing, and no push ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
