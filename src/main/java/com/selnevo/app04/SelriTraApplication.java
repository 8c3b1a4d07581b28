package com.selnevo.app04;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.analytics.tracking.android.Tracker;
import com.selnevo.app04.db.DataManager;

/**
 * The application: holds the database manager, the setup counter and the analytics tracker that
 * every screen reaches through the static {@link #application}.
 */
public class SelriTraApplication extends Application {
	public static SelriTraApplication application;
	/** Set once the version check has run in this process. */
	public static boolean isCheck = false;
	/** Screen width in pixels. */
	public static int screenwidth;
	private static Tracker tracker;

	public DataManager manager;
	/** Counts the starts of the app under the key "setuptime". */
	public SharedPreferences setupTime;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		manager = new DataManager(this);
		setupTime = getSharedPreferences("setuptime", Context.MODE_PRIVATE);
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		Constant.BASE_URL_STRING = getString(R.string.base_url_sting);
	}

	public static Tracker getGaTracker() {
		if (tracker == null)
			tracker = new Tracker();
		return tracker;
	}

	public void addSetupTime() {
		setupTime.edit().putInt("setuptime", setupTime.getInt("setuptime", 0) + 1).commit();
	}
}
