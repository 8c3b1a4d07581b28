// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share service that can't be had here. It plays an installed Weibo that posts what it is sent: the message goes to the Weibo
// app (com.sina.weibo) as an ACTION_SEND intent, and Weibo answers later, as it does, by starting the
// activity the link was made with again (single top, so it arrives in onNewIntent) with the
// result, which handleWeiboResponse hands to the screen.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

public class IWeiboShareAPI {
	private final Context context;

	IWeiboShareAPI(Context context) {
		this.context = context;
	}

	public boolean registerApp() {
		return true;
	}

	/**
	 * Always true in this stub; the Weibo SDK checks whether the Weibo app is installed.
	 */
	public boolean isWeiboAppInstalled() {
		return true;
	}

	/** Weibo is installed here, so no download is offered and the listener is never told. */
	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
	}

	public boolean sendRequest(SendMessageToWeiboRequest request) {
		context.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("transaction", request.transaction)
				.putExtra("title", request.message.mediaObject.title)
				.putExtra("description", request.message.mediaObject.description)
				.putExtra("actionUrl", request.message.mediaObject.actionUrl));
		new Handler(Looper.getMainLooper()).post(() -> context.startActivity(new Intent(context, context.getClass())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.putExtra("weibo_errcode", WBConstants.ErrorCode.ERR_OK).putExtra("weibo_transaction", request.transaction)));
		return true;
	}

	/** Hands Weibo's answer in the intent to the handler; false when the intent holds none. */
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (!intent.hasExtra("weibo_errcode"))
			return false;
		BaseResponse resp = new BaseResponse();
		resp.errCode = intent.getIntExtra("weibo_errcode", WBConstants.ErrorCode.ERR_FAIL);
		resp.transaction = intent.getStringExtra("weibo_transaction");
		handler.onResponse(resp);
		return true;
	}
}
