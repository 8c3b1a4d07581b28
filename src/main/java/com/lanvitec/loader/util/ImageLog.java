/*
 * Static helpers that write to the Android log under ImageLoader's tag, each at its own priority.
 * All of them go through printLog, which formats the text and is skipped when the shared flag is
 * set.
 */
package com.lanvitec.loader.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageLog {
	private static volatile boolean loggingDisabled = false;
	
	private ImageLog() {
	}

	private static void printLog(int priority, Throwable ex, String message, Object... args) {
		if (!loggingDisabled) {
			String logMessage;
			// Formatting runs only when arguments are given, so a message with no arguments is
			// printed verbatim even if it contains a percent sign.
			if (args.length > 0) {
				logMessage = String.format(message, args);
			} else {
				logMessage = message;
			}
			if (ex != null) {
				// logException passes a null message, so the exception's own message is used,
				// followed by its stack trace on the next line.
				if (logMessage == null)
					logMessage = ex.getMessage();
				logMessage = String.format("%1$s\n%2$s", logMessage, Log.getStackTraceString(ex));
			}
			Log.println(priority, ImageLoader.TAG, logMessage);
		}
	}
	
	public static void debug(String message, Object... args){
		printLog(Log.DEBUG, null, message, args);
	}
	
	public static void logException(Throwable ex){
		printLog(Log.ERROR, ex, null);
	}
	
	public static void info(String message, Object... args){
		printLog(Log.INFO, null, message, args);
	}
	
	public static void warn(String message, Object... args){
		printLog(Log.WARN, null, message, args);
	}
	
	public static void error(String message, Object... args){
		printLog(Log.ERROR, null, message, args);
	}
}
