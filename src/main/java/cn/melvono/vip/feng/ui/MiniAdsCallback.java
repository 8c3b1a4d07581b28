/*
 * Shows mini ads. For a non-null list it builds a MiniAdsView, keeps it in manager.miniView, makes
 * it the only child of the RequestVo's LinearLayout, and reports success. A null list and a failed
 * load both report loadAdsFail.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.view.MiniAdsView;
import cn.melvono.vip.feng.vo.RequestVo;

import java.util.List;

class MiniAdsCallback implements DataCallback {

	/**
	 * 显示迷你广告界面
	 * @param adsList
	 */
	public void showMiniAds(List adsList,boolean isServer) {
		if (adsList != null) {
			// The view is built before the container is cleared, so if the constructor throws, the
			// old content stays in place.
			manager.miniView=new MiniAdsView(requestVo.getContext(),adsList);
			requestVo.getLinearLayout().removeAllViews();
			requestVo.getLinearLayout().addView(manager.miniView);
			// Success is reported only after the view is attached, so the listener sees the
			// container already updated.
			statusCallback.loadAdsSuccess(adsList);
		}else{
			statusCallback.loadAdsFail();
		}
	}

	@Override
	public void processDataFail() {
		statusCallback.loadAdsFail();
	}

	@Override
	public void processDataSuccess(Object obj,boolean isServer) {
		showMiniAds(
				(List)obj,isServer);
	}
	private final RequestVo requestVo;
	private final LoadAdsStatusInterface statusCallback;
	final AdsManager manager;
	
	MiniAdsCallback(AdsManager ads,RequestVo reqVo,LoadAdsStatusInterface statusCallback){
		this.manager=ads;
		this.requestVo=reqVo;
		this.statusCallback=statusCallback;
	}
}
