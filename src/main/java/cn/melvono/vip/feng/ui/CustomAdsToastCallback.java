/*
 * Reports an ad load result with a long toast on the given activity: the size of the loaded list
 * on success, a fixed failure message otherwise.
 */
package cn.melvono.vip.feng.ui;

import android.widget.Toast;

import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;

import java.util.List;

class CustomAdsToastCallback implements LoadAdsStatusInterface {
	final MainActivity activity;

	CustomAdsToastCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void loadAdsSuccess(Object object) {
		// The result object must be a List; any other type throws ClassCastException here, before
		// any toast is shown.
		List list = (List) object;
		showCustomAdsCount(list);
	}

	public void showCustomAdsCount(List list) {
		Toast.makeText(activity, "自定义多项广告数目:"+list.size(),Toast.LENGTH_LONG).show();
	}

	public void loadAdsFail() {
		Toast.makeText(activity, "加载自定义多项广告失败",Toast.LENGTH_LONG).show();
	}
}
