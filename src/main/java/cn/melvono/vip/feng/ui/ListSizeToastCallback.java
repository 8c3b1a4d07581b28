/*
 * Shows the number of loaded ads as a toast through ServerUrls.showToast on success and ignores
 * failure.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.util.ServerUrls;

import java.util.List;

class ListSizeToastCallback implements LoadAdsStatusInterface {
	final MainActivity activity;

	ListSizeToastCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void loadAdsSuccess(Object object) {
		List list = (List) object;
		showAdsCount(list);
	}

	public void showAdsCount(List list) {
		// The toast text is only the count, for example "5" for a list of five items.
		ServerUrls.showToast(activity, String.valueOf(list.size()));
	}

	public void loadAdsFail() {
	}
}
