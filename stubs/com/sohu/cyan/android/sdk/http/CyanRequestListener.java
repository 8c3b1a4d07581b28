// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk): the answer of a request,
// given on the main thread.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
	void onRequestSucceeded(T response);

	void onRequestFailed(CyanException exception);
}
