package com.selnevo.app04.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the app's downloads; started by QuitActivity.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
