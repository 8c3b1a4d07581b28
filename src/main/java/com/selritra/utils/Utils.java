package com.selritra.utils;

/**
 * Helpers for the floating ad layer.
 */
public class Utils {

	/** Closes the floating ad layer. */
	public static void closeFloatADService() {
	}
}
