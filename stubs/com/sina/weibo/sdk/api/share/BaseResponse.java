// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here: Weibo's answer to a request.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	/** One of WBConstants.ErrorCode. */
	public int errCode;
	public String transaction;
}
