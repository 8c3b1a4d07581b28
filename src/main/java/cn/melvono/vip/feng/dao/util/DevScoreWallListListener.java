package cn.melvono.vip.feng.dao.util;

public interface DevScoreWallListListener {
	/**
	 * isSuc tells whether the install earned its score.
	 */
	public void onPackageInstalled(String packageName, int oldState, int nowState ,boolean isSuc);
}
