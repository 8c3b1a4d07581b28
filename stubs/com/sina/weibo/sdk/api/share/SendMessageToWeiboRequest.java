// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here: a request to post a message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
	public String transaction;
	public WeiboMessage message;
}
