/*
 * Runs on the main looper; for message 1 it removes the owner's package from dataMap unless
 * cacheMap holds it. DownloadProgressListener sends that message five minutes after starting
 * installation, letting the ad be downloaded again.
 */
package cn.melvono.vip.feng.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class DelayHandler extends Handler {
	final AdDownloader owner;
	public DelayHandler(AdDownloader downloader, Context context) {
		super(context.getMainLooper());
		owner = downloader;
	}

	@SuppressWarnings("static-access")
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			if (owner.adsVo != null && GlobalState.cacheMap != null
					&& owner.adsVo != null
					&& !GlobalState.cacheMap.containsKey(owner.adsVo
							.getSoftPack())) {
				GlobalState.dataMap.remove(owner.adsVo.getSoftPack());
			}
			break;
		}
	}
}
