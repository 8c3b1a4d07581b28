package cn.melvono.vip.feng.dao.util;

public interface DevScoreWallListListener {
	/**
	 * infoReady tells whether the app's score information was available at install time.
	 */
	public void onPackageInstalled(String pkg, int appid, int score ,boolean infoReady);
}
