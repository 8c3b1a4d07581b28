package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

/**
 * Runs on the main handler to report an install that earned no score: value 2 with success false.
 */
class ShowInstallTipTask implements Runnable {
	final InstallScoreTask task;
	private final String softId;

	ShowInstallTipTask(InstallScoreTask task, String softId) {
		this.task = task;
		this.softId = softId;
	}

	@Override
	public void run() {
		AdEventDispatcher.instance.notifyPackageInstalled(
				this.softId, ScoreMode.mode, 2, false);
	}
}
