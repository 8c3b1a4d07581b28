package com.selritra.utils;

import android.content.Intent;

import com.selnevo.app04.SelriTraApplication;
import com.selritra.service.FloatADService;

/**
 * Helpers for the floating ad layer.
 */
public class Utils {

	/** Closes the floating ad layer. */
	public static void closeFloatADService() {
		// Stopping the service runs its onDestroy, which removes the icon and any open panel; does
		// nothing when it isn't running.
		SelriTraApplication.application.stopService(new Intent(
				SelriTraApplication.application, FloatADService.class));
	}
}
