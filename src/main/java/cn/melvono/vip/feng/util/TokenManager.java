/*
 * Keeps a per-install token in the "spname" preferences: the first initToken creates a random UUID
 * and stores it, and later runs read the stored one back. It also reports whether an active,
 * connected network exists.
 */
package cn.melvono.vip.feng.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * 网络与令牌: the token this install sends with each request, kept in the preferences.
 */
public class TokenManager {
	private static TokenManager instance = null;
	/**
	 * The token is "" until initToken has run.
	 */
	private String token = "";

	public static synchronized TokenManager getInstance() {
		if (instance == null) {
			instance = new TokenManager();
		}
		return instance;
	}

	public void initToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
		// The null default tells "never stored" apart from any stored value, so a new token is
		// made only on the first run.
		token = sp.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			sp.edit().putString("token", token).commit();
		}
	}

	public String getToken() {
		return token;
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network, or with one that is not connected, the result is false.
		return info != null && info.isConnected();
	}
}
