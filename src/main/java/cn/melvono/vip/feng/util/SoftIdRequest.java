/*
 * Background task that sends the soft id as "appid" to the download-check URL through the
 * asynchronous DataLoader, using the shared static context, and routes the reply to
 * SoftIdCallback.
 */
package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.business.facade.DataLoader;

class SoftIdRequest implements Runnable {
	final AdDownloader owner;
    private final int softId;

	SoftIdRequest(AdDownloader downloader, int softId) {
		owner = downloader;
        this.softId = softId;
	}

	@Override
	public void run() {
		String[] pkeys = new String[] { "appid" };
		String[] pvalues = new String[] { String.valueOf(softId) };
		String url = ServerUrls.getDownloadUrl();
		DataLoader.getAsyncRequest().loadData(AdDownloader.context,
				url, pkeys, pvalues,new SoftIdCallback(this));
	}
}
