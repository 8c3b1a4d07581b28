/*
 * Wraps the ad SDK's AdsManager for one activity. Both constructors fetch the manager for that
 * activity, initialise it with the key from the mf_mmy_sdk string resource and register
 * devListener. showOffer opens the points wall, and addBanner loads interactive ads into the
 * layout given to the first constructor.
 */
package com.selnevo.app04.util;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.melvono.vip.feng.dao.util.DevListener;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.AdsManager;

import com.selnevo.app04.R;

public class AdUtil {
	LinearLayout adGroup;
	Activity context;
	// 广告管理类
	private AdsManager adsManage;
	
	public AdUtil(LinearLayout adGroup, Activity context) {
		super();
		this.adGroup = adGroup;
		this.context = context;
		adsManage = AdsManager.getAdsManager(context);
		adsManage.init(context.getString(R.string.mf_mmy_sdk), "muamyi", "金币", 1, 100);
		adsManage.setOnDevListener(devListener).setTestMode(false)
				.setOpenIntegralWall(true).setScoreRemind(true);
	}

	/**
	 * Leaves adGroup null, so addBanner is meant for instances built with the layout constructor.
	 */
	public AdUtil(Activity context) {
		super();
		this.context = context;
		adsManage = AdsManager.getAdsManager(context);
		adsManage.init(context.getString(R.string.mf_mmy_sdk), "muamyi", "金币", 1, 100);
		adsManage.setOnDevListener(devListener).setTestMode(false)
				.setOpenIntegralWall(true).setScoreRemind(true);
	}

	public void initAd(){
		
	}

	public void showOffer() {
		adsManage.setPointsWallName("下载支持");
		adsManage.setPointsWallSkin("green");
		adsManage.loadPointsWall();
	}

	public AdUtil addBanner() {

		adsManage.loadInteractiveAds(context, adGroup,
				new LoadAdsStatusInterface() {

					@Override
					public void loadAdsSuccess(Object obj) {
					}

					@Override
					public void loadAdsFail() {
					}
				});
		// Returns this so the call can be chained after construction; both load callbacks ignore
		// the outcome.
		return this;
	}

	public void addPoster() {

	}

	public Object createNative(String placementID,Context context) {

		return null;
	}

	/**
	 * Field initialisers run before the constructor bodies, so this listener already exists when
	 * the constructors register it. It toasts each success code or failure message using the
	 * stored activity.
	 */
	DevListener devListener = new DevListener() {

		@Override
		public void onDevSucceed(int code) {
			Toast.makeText(context, "onDevSucceed:" + code, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onDevFailed(String msg) {
			Toast.makeText(context, "onDevFail:" + msg, Toast.LENGTH_LONG)
					.show();
		}
	};
}
