package com.selnevo.app04;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.Tracker;
import com.selnevo.app04.db.DataManager;
import com.selritra.service.FloatADService;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The application: holds the database manager, the setup counter and the analytics tracker that
 * every screen reaches through the static {@link #application}.
 */
public class SelriTraApplication extends Application {
	/**
	 * Set in onCreate, which runs before any activity, service or receiver of the process; the
	 * static helpers below need it.
	 */
	public static SelriTraApplication application;
	/** Set once the version check has run in this process. */
	public static boolean isCheck = false;
	/** Screen width in pixels. */
	public static int screenwidth;
	/** The comment service (Sohu Changyan). */
	public static CyanSdk cyanSdk;
	/** Picasso's memory cache, which "Clear cache" reports and clears. */
	public static LruCache picassoCache;
	private static Tracker tracker;

	public DataManager manager;
	/** Counts the starts of the app under the key "setuptime". */
	public SharedPreferences setupTime;
	/** The search keywords (key "search_his", newest first) and the last scan (key "sao_his"). */
	public SharedPreferences searchHis;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		manager = new DataManager(this);
		cyanSdk = CyanSdk.getInstance(this);
		setupTime = getSharedPreferences("setuptime", Context.MODE_PRIVATE);
		searchHis = getSharedPreferences("search_his", Context.MODE_PRIVATE);
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		Constant.BASE_URL_STRING = getString(R.string.base_url_sting);
		// A push opens its screen without WelcomActivity, which copies the other strings.
		Constant.BASE_URL_HEAD = getString(R.string.base_url_head);
		// Picasso keeps its first instance for the process.
		if (picassoCache == null) {
			picassoCache = new LruCache(this);
			Picasso.setSingletonInstance(new Picasso.Builder(this).memoryCache(picassoCache).build());
		}
	}

	/**
	 * Made on the first call and shared from then on.
	 */
	public static Tracker getGaTracker() {
		if (tracker == null)
			tracker = new Tracker();
		return tracker;
	}

	/** Starts the floating ad icon over the app. */
	public static void startIconService() {
		// Needs application, so it works only after onCreate; a call while the service runs does
		// not start a second one.
		application.startService(new Intent(application, FloatADService.class));
	}

	/** Shows or hides the floating ad icon. */
	public static void setShowIcon(boolean show) {
		FloatADService.setShowIcon(show);
	}

	public void addSetupTime() {
		// A missing key counts as 0, so the first call stores 1; commit writes before returning.
		setupTime.edit().putInt("setuptime", setupTime.getInt("setuptime", 0) + 1).commit();
	}

	public ArrayList<String> getSearchHis() {
		ArrayList<String> list = new ArrayList<String>();
		try {
			// A missing key reads as "[]", an empty list; on a malformed value the catch returns
			// whatever was added before the error.
			JSONArray array = new JSONArray(searchHis.getString("search_his", "[]"));
			for (int i = 0; i < array.length(); i++)
				list.add(array.getString(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void addSearchHistory(String keyWord) {
		ArrayList<String> list = getSearchHis();
		// Removing first keeps each keyword once and moves a repeat to the front: "a", "b", "a"
		// gives ["a", "b"].
		list.remove(keyWord);
		list.add(0, keyWord);
		searchHis.edit().putString("search_his", new JSONArray(list).toString()).commit();
	}

	public void clearnSearchHis() {
		// Only the keyword list is dropped; the last scan under "sao_his" stays.
		searchHis.edit().remove("search_his").commit();
	}

	/** The last scan: "yyyy-MM-dd HH:mm" followed by the scanned url, "" before the first. */
	public String getSaoHis() {
		return searchHis.getString("sao_his", "");
	}

	public void setSaoHisSp(String saoHis) {
		searchHis.edit().putString("sao_his", saoHis).commit();
	}
}
