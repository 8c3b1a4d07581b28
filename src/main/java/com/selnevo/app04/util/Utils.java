package com.selnevo.app04.util;

import android.content.Context;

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
			e.printStackTrace();
		}
	}

	public static int DipToPixels(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The length of a file in bytes, 0 when it is missing. */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}
}
