/*
 * Posted to the main handler by InstallScoreTask after a failed turntable score, so that roulette
 * listeners learn of the package.
 */
package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

class ClearDownloadCacheTask implements Runnable {
	final InstallScoreTask task;
	private final String packageName;

	ClearDownloadCacheTask(InstallScoreTask task, String packageName) {
		this.task = task;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		AdEventDispatcher.instance
				.notifyRouletteListeners(this.packageName);
	}
}
