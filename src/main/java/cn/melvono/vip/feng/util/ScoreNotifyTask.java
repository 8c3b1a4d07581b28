package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

/**
 * Runs on the main handler. It first notifies the listener at listenerIndex, then reports the
 * install with success true.
 */
class ScoreNotifyTask implements Runnable {
	final InstallScoreTask task;
	private final int listenerIndex;
	private final String softId;
	private final int score;

	/**
	 * Arguments are stored in the order given, so callers must pass the index before the package
	 * and the score last.
	 */
	ScoreNotifyTask(InstallScoreTask task, int listenerIndex, String softId, int score) {
		this.task = task;
		this.listenerIndex = listenerIndex;
		this.softId = softId;
		this.score = score;
	}

	@Override
	public void run() {
		AdsManager.listenerManager.notifyListenerAt(this.listenerIndex);
		AdEventDispatcher.instance.notifyPackageInstalled(
				this.softId, ScoreMode.mode, this.score, true);
	}
}
