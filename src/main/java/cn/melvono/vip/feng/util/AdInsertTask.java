/*
 * Records a newly installed ad. It takes the pending DevAdsVo for adId from GlobalState.dataMap,
 * sets its score and installed flags, inserts it through AdsManageApi and moves it into
 * GlobalState.cacheMap.
 */
package cn.melvono.vip.feng.util;

import android.content.Context;

import cn.melvono.vip.feng.business.facade.AdsManageApiFactory;
import cn.melvono.vip.feng.vo.DevAdsVo;

class AdInsertTask implements Runnable {
	final DevInstallGetter getter;
	private final String adId;
	private final Context context;

	AdInsertTask(DevInstallGetter getter, String adId, Context context) {
		this.getter = getter;
		this.adId = adId;
		this.context = context;
	}

	@Override
	public void run() {
		DevAdsVo ads = null;
		try {
			ads = (DevAdsVo) GlobalState.dataMap.get(this.adId);
			Logger2.debugWithTag("DevInstallGetter","应用id: " + ads.getSoftID());
			// Score state 0 means the ad can still earn score. State 1 is the same value
			// InstallScoreTask writes once scoring is finished.
			if (ads.isCanGetScore()) {
				ads.setSoftScoreState(0);
			} else {
				ads.setSoftScoreState(1);
			}
			ads.setInstalled(1);
			Logger2.debugWithTag("DevInstallGetter","添加广告进数据库 "
					+ AdsManageApiFactory.getAdsManage(this.context).insertAd(ads));

			// move the ad from the pending map to the installed cache
			GlobalState.cacheMap.put(this.adId, (DevAdsVo) GlobalState.dataMap
					.get(this.adId));
			GlobalState.dataMap.remove(this.adId);
		} catch (Exception e) {
			// If adId has no entry in dataMap, ads is null and the call at the log line throws. It
			// ends here, and nothing is inserted or moved.
			Logger2.error("DevInstallGetter",e);
		}
	}
}
