/*
 * Gathers the device facts and ids that requests send. init must run first: it stores the context
 * and the two ids, points ServerUrls at the server address, and reads IMEI and Wi-Fi MAC. The
 * getters then serve these values, with "" standing in for any null. The installed-package list
 * and the stored publisher id are filled in on the shared TaskExecutor pool.
 */
package cn.melvono.vip.feng.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息: the fields every request sends about this device and the developer's ids.
 */
public class DeviceInfo {
	private static DeviceInfo instance = null;
	private Context context;
	private String uid = "";
	private String pid = "";
	private String imei = "";
	private String wifiMac = "";
	/**
	 * The list stays empty until loadPackageListAsync has finished, and readers on other threads
	 * may keep seeing the old reference for a while.
	 */
	List<String> packageList = new ArrayList<String>();

	public static synchronized DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	/**
	 * The context kept here is what the two async methods use later, so calling them before init
	 * throws NullPointerException.
	 */
	public void init(Context context, String uid, String publisherId) {
		this.context = context;
		this.uid = uid;
		this.pid = publisherId;
		// The server address is loaded here, so the ServerUrls getters give usable addresses only
		// after init.
		ServerUrls.init(context);
		// Each read has its own try block, so a failure, for example a SecurityException when the
		// permission is not granted, leaves that one field at its earlier value ("" at first)
		// without blocking the other.
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			Logger2.error("DeviceInfo", e);
		}
		try {
			wifiMac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			Logger2.error("DeviceInfo", e);
		}
	}

	/** 异步读取已安装应用的包名 */
	public void loadPackageListAsync() {
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				// The list is built separately and swapped in whole, so a reader sees either the
				// old list or the complete new one, never a partly filled list.
				List<String> list = new ArrayList<String>();
				for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
					list.add(info.packageName);
				}
				packageList = list;
			}
		});
	}

	/** 异步保存渠道ID */
	public void saveAdDataAsync(final String publisherId) {
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				// This is the same "spname" file that the score and token code use, under the key
				// "publisherId".
				context.getSharedPreferences("spname", Context.MODE_PRIVATE).edit()
						.putString("publisherId", publisherId).commit();
			}
		});
	}

	public String getImei() {
		// getDeviceId may return null, for example on a device without telephony, and callers then
		// get "".
		return imei == null ? "" : imei;
	}

	public String getWifiMac() {
		return wifiMac == null ? "" : wifiMac;
	}

	public String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public String getCustomId() {
		return uid;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getPid() {
		return pid;
	}

	public String getNetworkGeneration(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		// Wi-Fi reports "wifi"; a mobile link reports its subtype name, such as "LTE". With no
		// active network the result is "".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
	}

	public String getOperatorName(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}
}
