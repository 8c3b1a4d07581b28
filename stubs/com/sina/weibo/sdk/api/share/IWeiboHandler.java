// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here: who takes Weibo's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
