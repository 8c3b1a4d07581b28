package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.AdsManager;

/**
 * Runs on the main handler and notifies only the listener at listenerIndex.
 */
class ListenerNotifyTask implements Runnable {
	final InstallScoreTask task;
	private final int listenerIndex;

	ListenerNotifyTask(InstallScoreTask task, int listenerIndex) {
		this.task = task;
		this.listenerIndex = listenerIndex;
	}

	@Override
	public void run() {
		AdsManager.listenerManager.notifyListenerAt(this.listenerIndex);
	}
}
