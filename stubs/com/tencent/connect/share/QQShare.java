// Stand-in for the Tencent QQ open SDK (com.tencent.connect, com.tencent.tauth), a share and
// sign-in service that can't be had here. It plays an installed QQ that shares what it is given: the share goes to the QQ app
// (com.tencent.mobileqq) as an ACTION_SEND intent with the params as extras, and QQ's answer,
// onComplete, reaches the listener on the main thread.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class QQShare {
	public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
	public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
	public static final String SHARE_TO_QQ_TITLE = "title";
	public static final String SHARE_TO_QQ_SUMMARY = "summary";
	public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
	public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
	public static final String SHARE_TO_QQ_APP_NAME = "appName";

	private final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq")
				.putExtras(params).putExtra("appId", token.appId));
		// Always onComplete here; the QQ SDK may report onError or onCancel instead.
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
	}
}
