/*
 * Reports whether an active network is available, and alerts the user when a network exists but is
 * unavailable.
 */
package com.selnevo.app04.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {
	public static boolean checkNetWork(Context context) {
		boolean hasConnect = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// With no active network at all, false is returned without a dialog; the dialog path needs
		// a context that can show dialogs and must run on the UI thread.
		if (activeNetInfo != null) {
			if (activeNetInfo.isAvailable()) {
				hasConnect = true;
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setTitle("没有可用的网络");
				alertDialogBuilder.setMessage("请开启GPRS、3G或WIFI无线网络连接")
						.create().show();
				hasConnect = false;
			}
		}
		return hasConnect;
	}
}
