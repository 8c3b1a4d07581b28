/*
 * Posted to the main handler after a failed score when selectedIndex is 1. It reports the package
 * as installed with state 2 and success false.
 */
package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.ui.util.AdEventDispatcher;

class ShowInstallTipTask implements Runnable {
	final InstallScoreTask task;
	private final String packageName;

	ShowInstallTipTask(InstallScoreTask task, String packageName) {
		this.task = task;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		AdEventDispatcher.instance.notifyPackageInstalled(
				this.packageName, ScoreMode.mode, 2, false);
	}
}
