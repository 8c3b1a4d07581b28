// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here: told when the user declines to install Weibo.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
	void onCancel();
}
