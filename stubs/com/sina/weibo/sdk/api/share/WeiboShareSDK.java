// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here: makes the app's link to Weibo.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
	/**
	 * appKey is ignored in this stub; the Weibo SDK registers with it.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI(context);
	}
}
