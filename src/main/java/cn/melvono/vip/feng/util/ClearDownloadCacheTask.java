package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

/**
 * Runs on the main handler to tell roulette listeners that this package left the turntable.
 */
class ClearDownloadCacheTask implements Runnable {
	final InstallScoreTask task;
	private final String softId;

	ClearDownloadCacheTask(InstallScoreTask task, String softId) {
		this.task = task;
		this.softId = softId;
	}

	@Override
	public void run() {
		AdEventDispatcher.instance
				.notifyRouletteListeners(this.softId);
	}
}
