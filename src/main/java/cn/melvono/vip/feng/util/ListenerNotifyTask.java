package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.AdsManager;

/**
 * Runs on the main handler and only tells the listeners the score.
 */
class ListenerNotifyTask implements Runnable {
	final InstallScoreTask task;
	private final int score;

	ListenerNotifyTask(InstallScoreTask task, int score) {
		this.task = task;
		this.score = score;
	}

	@Override
	public void run() {
		AdsManager.listenerManager.notifySucceed(this.score);
	}
}
