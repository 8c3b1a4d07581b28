package cn.melvono.vip.feng.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.view.TableScreenAdsView;

/**
 * 主线程Handler: runs posted tasks on the main thread; message 2 carries "failMsg" to the
 * listeners' onDevFailed; message 3 shows the interstitial.
 */
public class MainHandlerHolder extends Handler {

	private MainHandlerHolder(Looper looper) {
		super(looper);
	}

	public static Handler getHandler(Context context) {
		// Each call returns a new handler, but all share the main looper, so every message runs on
		// the UI thread.
		return new MainHandlerHolder(context.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// Failures that arrive before AdsManager sets listenerManager are dropped.
			if (AdsManager.listenerManager != null) {
				AdsManager.listenerManager.notifyFailed(msg.getData().getString("failMsg"));
			}
			break;
		case 3:
			// the interstitial that showTableScreenAds built, once its delay has passed
			TableScreenAdsView.latest.show();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
