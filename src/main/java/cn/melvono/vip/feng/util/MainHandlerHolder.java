package cn.melvono.vip.feng.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.melvono.vip.feng.ui.AdsManager;

/**
 * 主线程Handler: runs posted tasks on the main thread; message 2 carries "failMsg" to the
 * listeners' onDevFailed.
 */
public class MainHandlerHolder extends Handler {

	private MainHandlerHolder(Looper looper) {
		super(looper);
	}

	public static Handler getHandler(Context context) {
		return new MainHandlerHolder(context.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (AdsManager.listenerManager != null) {
				AdsManager.listenerManager.notifyFailed(msg.getData().getString("failMsg"));
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
