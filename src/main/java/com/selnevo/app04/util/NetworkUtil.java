/*
 * Reports whether the device's Wi-Fi network is connected, asking the system ConnectivityManager
 * through the given context.
 */
package com.selnevo.app04.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

	/** 是否连接了WIFI */
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null result, as on a device without Wi-Fi, counts as not connected.
		return wifiNetInfo != null && wifiNetInfo.isConnected();
	}
}
