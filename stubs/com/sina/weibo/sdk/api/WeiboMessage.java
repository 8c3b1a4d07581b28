// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here: a message to post.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public WebpageObject mediaObject;
}
