/*
 * Runs on TaskExecutor to fetch an ad's icon synchronously from its URL and store the bitmap on
 * the ad itself. It touches no view, and once the icon is non-null getChildView stops queuing the
 * load.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.graphics.Bitmap;

import cn.melvono.vip.feng.business.impl.AsyncImageImpl;
import cn.melvono.vip.feng.vo.DevAdsVo;

/**
 * 图标加载线程
 * 
 * @ClassName: IconLoadTask
 * 
 */
class IconLoadTask implements Runnable {

	/**
	 * 下载要显示的图标
	 */
	private final DevAdsVo ad;

	/**
	 * 异步图片操作
	 */
	private final AsyncImageImpl imageApi;

	final DevAdsAdapter adapter;

	IconLoadTask(DevAdsAdapter adapter, AsyncImageImpl imageApi, DevAdsVo ad) {

		this.adapter = adapter;

		this.imageApi = imageApi;
		this.ad = ad;
	}

	@Override
	public void run() {
			// 异步下载图片
			Bitmap icon = imageApi.loadImageSync(ad.getSoftIconUrl());
	
	
	        ad.setSoftIcon(icon);
		
		
	}

}
