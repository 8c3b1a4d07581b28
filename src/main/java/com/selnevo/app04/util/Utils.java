package com.selnevo.app04.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Small helpers: sleeping, pixel sizes and file and storage sizes.
 */
public class Utils {

	/** Sleeps the calling thread for ms milliseconds, ignoring interrupts. */
	public static void RealSleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interrupt ends the sleep early and is only logged here.
			e.printStackTrace();
		}
	}

	public static int DipToPixels(Context context, int dip) {
		// Adding 0.5 rounds to the nearest pixel. At density 1.5, 10 dip gives 15 and 3 dip gives
		// 4.5 + 0.5 = 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The length of a file in bytes, 0 when it is missing. */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}

	/** The total size of the external storage in MB. */
	public static long getAllSize() {
		// Dividing by 1024 twice truncates to whole MB, so less than 1 MB reports 0.
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes() / 1024 / 1024;
	}

	/** The free size of the external storage in MB. */
	public static long getAvailaleSize() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / 1024 / 1024;
	}

	/** The bytes of all files under dir, 0 when it is missing. */
	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		// listFiles returns null for a plain file or a missing path, so that path's own length (0
		// when missing) is used.
		if (files == null)
			return getFileSize(dir);
		for (File file : files)
			size += getDirSize(file);
		return size;
	}
}
