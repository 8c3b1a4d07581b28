/*
 * Prepares and loads the score wall in a fixed order: it checks the database score state, gathers
 * installed apps from the database and the phone, then fetches wall data. Errors are only logged.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.util.Logger2;

class ScoreWallLoader implements Runnable {
	final DevFuns funs;

	ScoreWallLoader(DevFuns funs) {
		this.funs = funs;
	}

	public void run() {
		try {
			funs.checkAppDbScoreState();
			funs.selectInstalledAppByDb();
			funs.selectInstalledAppByPhone();
			funs.loadScoreWallData();
		} catch (Exception e) {
			Logger2.error("DevFuns", e);
		}
	}
}
