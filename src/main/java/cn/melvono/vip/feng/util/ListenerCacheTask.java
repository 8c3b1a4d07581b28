package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

/**
 * Runs on the main handler after a turntable score. It notifies the indexed listener, then the
 * roulette listeners.
 */
class ListenerCacheTask implements Runnable {
	final InstallScoreTask task;
	private final int listenerIndex;
	private final String softId;

	ListenerCacheTask(InstallScoreTask task, int listenerIndex, String softId) {
		this.task = task;
		this.listenerIndex = listenerIndex;
		this.softId = softId;
	}

	@Override
	public void run() {
		AdsManager.listenerManager.notifyListenerAt(this.listenerIndex);
		AdEventDispatcher.instance.notifyRouletteListeners(this.softId);
	}
}
