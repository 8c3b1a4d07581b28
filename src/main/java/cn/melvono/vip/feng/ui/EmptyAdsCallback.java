/*
 * Accepts an ad load result and discards it: success only casts the object to a List, and failure
 * does nothing.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;

import java.util.List;

class EmptyAdsCallback implements LoadAdsStatusInterface {
	final MainActivity activity;

	EmptyAdsCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void loadAdsSuccess(Object object) {
		// A result that is not a List still throws ClassCastException.
		List ads = (List) object;
		ignoreLoadedAds(ads);
	}

	public void ignoreLoadedAds(List ads) {
	}

	public void loadAdsFail() {
	}
}
