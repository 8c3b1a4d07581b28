package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

/**
 * Runs on the main handler after a turntable score. It tells the listeners the score, then the
 * roulette listeners.
 */
class ListenerCacheTask implements Runnable {
	final InstallScoreTask task;
	private final int score;
	private final String packageName;

	ListenerCacheTask(InstallScoreTask task, int score, String packageName) {
		this.task = task;
		this.score = score;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		AdsManager.listenerManager.notifySucceed(this.score);
		AdEventDispatcher.instance.notifyRouletteListeners(this.packageName);
	}
}
