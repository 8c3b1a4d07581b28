/*
 * Shows a long toast on the main activity telling whether mini ads loaded. On success the list is
 * cast, but the message stays fixed whatever it holds.
 */
package cn.melvono.vip.feng.ui;

import android.widget.Toast;

import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;

import java.util.List;

class MiniAdsToastCallback implements LoadAdsStatusInterface {
	final MainActivity activity;

	MiniAdsToastCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void loadAdsSuccess(Object object) {
		// A result that is not a List throws here before any toast appears.
		List list = (List) object;
		showMiniAdsLoaded(list);
	}

	public void showMiniAdsLoaded(List list) {
		Toast.makeText(activity, "mini广告加载成功",Toast.LENGTH_LONG).show();
	}

	public void loadAdsFail() {
		Toast.makeText(activity, "mini广告加载失败",Toast.LENGTH_LONG).show();
	}
}
