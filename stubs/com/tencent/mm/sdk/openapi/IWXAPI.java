// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), a share service that can't be had
// here. It plays an installed WeChat that shares what it is sent: the message goes to the
// WeChat app (com.tencent.mm) as an ACTION_SEND intent. WeChat answers an app through its
// wxapi.WXEntryActivity, which this app has not, so no answer comes back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class IWXAPI {
	private final Context context;

	IWXAPI(Context context) {
		this.context = context;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	/**
	 * Always true here; the WeChat SDK checks for the WeChat app.
	 */
	public boolean isWXAppInstalled() {
		return true;
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		context.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("transaction", req.transaction)
				.putExtra("scene", req.scene).putExtra("title", req.message.title)
				.putExtra("description", req.message.description)
				.putExtra("webpageUrl", req.message.mediaObject.webpageUrl));
		return true;
	}
}
