/*
 * Handles a tap on a row's action button: it stores the group position in ScoreMode.mode, sets
 * GlobalState.selectedIndex to 1, then hands the ad to the adapter's openSoftware.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.view.View;

import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.ScoreMode;
import cn.melvono.vip.feng.vo.DevAdsVo;

/**
 * 软件打开或签到
 * 
 */
class ActionClickListener implements View.OnClickListener {

	private final DevAdsVo ad;
	final DevAdsAdapter adapter;
	
	private final int position;

	ActionClickListener(DevAdsAdapter adapter, int position, DevAdsVo ad) {
		this.adapter = adapter;

		this.position = position;
		this.ad = ad;
	}

	@Override
	public void onClick(View view) {

		ScoreMode.mode = position;
		GlobalState.selectedIndex = 1;

		this.adapter.openSoftware(ad);
	}

}
