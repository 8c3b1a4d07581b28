/*
 * On success it prints the list size, constructs a MoreCustomAdsView from the stored context and
 * the list, and reports success. A failed load only reports loadAdsFail. The new view is not added
 * to any layout here, so what appears depends on the view's constructor.
 */
package cn.melvono.vip.feng.ui;

import android.content.Context;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.view.MoreCustomAdsView;

import java.util.List;

/**
 * 多条自定义广告数据加载后的回调
 * 
 */
class MoreCustomAdsCallback implements DataCallback {

	public void showMoreCustomAds(List adsList,boolean isServer) {
		// size() needs a non-null list, which holds because DataResultHandler only calls
		// processDataSuccess with a non-null object.
		System.out.println("大小："+adsList.size());
		new MoreCustomAdsView(context, adsList);
		statusCallback.loadAdsSuccess(adsList);
	}

	@Override
	public void processDataFail() {
		statusCallback.loadAdsFail();
	}

	@Override
	public void processDataSuccess(Object obj,boolean isServer) {
		showMoreCustomAds(
				(List)obj,isServer);
	}
	private final Context context;
	private final LoadAdsStatusInterface statusCallback;
	final AdsManager manager;
	
	MoreCustomAdsCallback(AdsManager ads,Context context,LoadAdsStatusInterface statusCallback){
		this.manager=ads;
		this.context=context;
		this.statusCallback=statusCallback;
	}
	
}
