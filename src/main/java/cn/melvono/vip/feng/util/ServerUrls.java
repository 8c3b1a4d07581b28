/*
 * Builds each endpoint address by appending a fixed path to the server address that init reads
 * from a string resource found by name. It also offers two helpers: showToast, which displays a
 * message from any thread, and getResourceId, which looks up a resource id by type and name in the
 * host app's package.
 */
package cn.melvono.vip.feng.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 服务器地址. Every endpoint is the ad server's address (string resource mf_server_url, read by
 * DeviceInfo.init) followed by its path.
 */
public class ServerUrls {
	/**
	 * The field stays null until init runs, and concatenating null gives addresses that begin with
	 * the text "null".
	 */
	static String serverUrl = null;

	static void init(Context context) {
		// getIdentifier returns 0 when no resource of that name exists, and getString(0) then
		// throws Resources.NotFoundException.
		serverUrl = context.getString(getResourceId(context, "string", "mf_server_url"));
	}

	public static String getAdminUrl() {
		// The path is appended directly, so any separating slash must already end the resource
		// value.
		return serverUrl + "mini";
	}

	public static String getAdInteractiveUrl() {
		return serverUrl + "interactive";
	}

	public static String getAdCustomUrl() {
		return serverUrl + "custom";
	}

	public static String getAdCustomOneUrl() {
		return serverUrl + "customone";
	}

	public static String getTablePlaqueUrl() {
		return serverUrl + "tableplaque";
	}

	public static String getAdRecommendUrl() {
		return serverUrl + "recommend";
	}

	public static String getSuccessUrl() {
		return serverUrl + "success";
	}

	public static String getDownloadUrl() {
		return serverUrl + "download";
	}

	/** Shows the text on the main thread, whichever thread asks. */
	public static void showToast(final Context context, final String text) {
		// Posting to the main looper lets worker threads call this, since a Toast must be created
		// on a thread with a looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
