package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

/**
 * Runs on the main handler. It first tells the listeners the score earned, then reports the
 * install with success true.
 */
class ScoreNotifyTask implements Runnable {
	final InstallScoreTask task;
	private final int score;
	private final String packageName;
	private final int nowState;

	/**
	 * Arguments are stored in the order given, so callers must pass the score before the package
	 * and the new state last.
	 */
	ScoreNotifyTask(InstallScoreTask task, int score, String packageName, int nowState) {
		this.task = task;
		this.score = score;
		this.packageName = packageName;
		this.nowState = nowState;
	}

	@Override
	public void run() {
		AdsManager.listenerManager.notifySucceed(this.score);
		AdEventDispatcher.instance.notifyPackageInstalled(
				this.packageName, ScoreMode.mode, this.nowState, true);
	}
}
