/*
 * Keeps a successful table-ad list on the manager for later display and then reports success. A
 * failed load reports loadAdsFail and leaves any previously stored list untouched.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;

import java.util.List;

/**
 * 插屏广告数据加载后的回调，保存数据以备展示
 * 
 */
class TableAdsCallback implements DataCallback {

	public void storeTableAds(List adsList,boolean isServer) {
		// Each successful load replaces the earlier list, so only the most recent result is kept.
		manager.tableAdsData=adsList;
		statusCallback.loadAdsSuccess(adsList);
	}

	@Override
	public void processDataFail() {
		statusCallback.loadAdsFail();
	}

	@Override
	public void processDataSuccess(Object obj,boolean isServer) {
		storeTableAds(
				(List)obj,isServer);
	}
	private final LoadAdsStatusInterface statusCallback;
	final AdsManager manager;
	
	TableAdsCallback(AdsManager ads,LoadAdsStatusInterface statusCallback){
		this.manager=ads;
		this.statusCallback=statusCallback;
	}
	
}
