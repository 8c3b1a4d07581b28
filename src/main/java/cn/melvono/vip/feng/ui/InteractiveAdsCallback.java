/*
 * On a successful load it clears the RequestVo's LinearLayout and adds a new InteractiveAdsView
 * built from the list. It keeps that view in manager.interView and then reports success. A failed
 * load is only reported. The view changes run on the DataResultHandler's thread, so the load must
 * start on the UI thread.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.view.InteractiveAdsView;
import cn.melvono.vip.feng.vo.RequestVo;

import java.util.List;

/**
 * 互动广告数据加载后的回调
 * 
 */
class InteractiveAdsCallback implements DataCallback {

	/**
	 * 显示互动广告界面
	 * 
	 * @param adsList
	 */
	public void showInteractiveAds(List adsList, boolean isServer) {
			// Clearing before adding leaves exactly one interactive view in the container after
			// repeated loads. There is no null check because DataResultHandler never forwards a
			// null result.
			requestVo.getLinearLayout().removeAllViews();
			manager.interView=new InteractiveAdsView(requestVo.getContext(),adsList);
			requestVo.getLinearLayout().addView(manager.interView);
			statusCallback.loadAdsSuccess(adsList);
	}

	@Override
	public void processDataFail() {
		statusCallback.loadAdsFail();
	}

	@Override
	public void processDataSuccess(Object obj, boolean isServer) {
		showInteractiveAds((List) obj, isServer);
	}

	private final RequestVo requestVo;
	private final LoadAdsStatusInterface statusCallback;
	final AdsManager manager;

	InteractiveAdsCallback(AdsManager ads, RequestVo reqVo,
			LoadAdsStatusInterface statusCallback) {
		this.manager = ads;
		this.requestVo = reqVo;
		this.statusCallback = statusCallback;
	}

}
