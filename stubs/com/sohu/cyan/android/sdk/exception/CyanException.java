// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk), a comment service that
// can't be had here: the error a refused or failed request gives.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
	public CyanException(String message) {
		super(message);
	}
}
