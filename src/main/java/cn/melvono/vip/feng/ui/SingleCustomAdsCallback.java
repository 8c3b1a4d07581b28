/*
 * On success it prints the list size and constructs a SingleCustomAdsView only when showView is
 * false, then reports success either way. A failed load only reports loadAdsFail. showView is
 * fixed at construction, so one callback always takes the same branch.
 */
package cn.melvono.vip.feng.ui;

import android.content.Context;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.view.SingleCustomAdsView;

import java.util.List;

/**
 * 单图自定义广告数据加载后的回调
 * 
 */
class SingleCustomAdsCallback implements DataCallback {

	public void showSingleCustomAds(List adsList,boolean isServer) {
		System.out.println("大小："+adsList.size());
		// When showView is true, no view is built, and the listener still receives loadAdsSuccess
		// with the list.
		if(!showView){
			new SingleCustomAdsView(context, adsList); 
		}
		statusCallback.loadAdsSuccess(adsList);
	}

	@Override
	public void processDataFail() {
		statusCallback.loadAdsFail();
	}

	@Override
	public void processDataSuccess(Object obj,boolean isServer) {
		showSingleCustomAds(
				(List)obj,isServer);
	}
	private final boolean showView;
	private final Context context;
	private final LoadAdsStatusInterface statusCallback;
	final AdsManager manager;
	
	SingleCustomAdsCallback(AdsManager ads,boolean isShow,Context context,LoadAdsStatusInterface statusCallback){
		this.manager=ads;
		this.showView=isShow;
		this.context=context;
		this.statusCallback=statusCallback;
	}
}
