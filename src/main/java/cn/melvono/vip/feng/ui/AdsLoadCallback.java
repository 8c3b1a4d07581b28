/*
 * Adapts the generic DataCallback to a LoadAdsStatusInterface. A successful result is cast to a
 * List and forwarded to loadAdsSuccess, and a failed load becomes loadAdsFail. If loadAdsSuccess
 * itself throws, the exception is logged and loadAdsFail is called afterwards.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.util.Logger2;

import java.util.List;

/**
 * 广告数据加载后的回调，直接把结果交给状态回调
 * 
 */
class AdsLoadCallback implements DataCallback {

	public void onAdsListLoaded(List adsList,boolean isServer) {
		try {
			statusCallback.loadAdsSuccess(adsList);
			 
		} catch (Exception e) {
			Logger2.error("AdsManager", e);
			statusCallback.loadAdsFail();	
		}
	}

	@Override
	public void processDataFail() {
		statusCallback.loadAdsFail();
	}

	@Override
	public void processDataSuccess(Object obj,boolean isServer) {
		// The cast is unchecked and sits outside the try in onAdsListLoaded, so a result that is
		// not a List throws here instead of being turned into loadAdsFail.
		onAdsListLoaded(
				(List)obj,isServer);
	}
	private final LoadAdsStatusInterface statusCallback;
	final AdsManager manager;
	
	AdsLoadCallback(AdsManager ads,LoadAdsStatusInterface statusCallback){
		this.manager=ads;
		this.statusCallback=statusCallback;
	}
}
