// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), a share service that can't be had
// here: makes the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	/**
	 * appId and checkSignature are ignored in this stub; the WeChat SDK uses them.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI(context);
	}
}
