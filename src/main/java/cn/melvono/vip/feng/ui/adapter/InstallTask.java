/*
 * Runs on its own thread when an installed app is opened. It may post a score hint to the main
 * thread, then records the package in GlobalState.cacheMap if it is absent. It then marks the ad
 * installed with score state 0, saves the ad through the adapter's DAO, and starts
 * DevJiFenService.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.content.Intent;
import android.os.Handler;

import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.util.DevJiFenService;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.vo.DevAdsVo;

//安装任务。提示积分，修改已安装状态，启动积分服务。
class InstallTask implements Runnable {

	private final DevAdsVo ad;
	final DevAdsAdapter adapter;

	InstallTask(DevAdsAdapter adapter, DevAdsVo ad) {
		this.adapter = adapter;

		this.ad = ad;
	}

	@Override
	public void run() {
		// 在主线程提示运行后可获得积分
		if (ad.getSignmark() == 2 || ad.getSignmark() == 1
				|| (ad.getSignmark() == 4 && AdsManager.isDevOpenIntegralWallScore)
				) {
			
			 
	   	      // A Handler on the main looper is used so the toast is shown from the UI thread and
	   	      // not from this worker thread.
	   	      Handler handler = new Handler(this.adapter.context.getMainLooper()); 
	   	      handler.post(new ScoreToastTask(this)); 
			
			
		}
      
		// 更新全局cacheMap
			if(GlobalState.cacheMap!=null)
			if(!GlobalState.cacheMap.containsKey(ad.getSoftPack())){
				
				Logger2.debugWithTag("DevFuns", "将此软件添加进已安装列表并修改此软件在数据库中的签到状态为未签到，可以签到signId:"+ad.getSignid());
		       GlobalState.cacheMap.put(ad.getSoftPack(), ad);
		          
			}
			
			// These steps run whether cacheMap was null or already held the package; only the put
			// above is guarded.
			ad.setInstalled(1);
			ad.setSoftScoreState(0);

			this.adapter.adsDao.update(ad);

		// 启动积分服务
		Intent intent = new Intent(this.adapter.context, DevJiFenService.class);
		
		this.adapter.context.startService(intent);
        
	}


}
