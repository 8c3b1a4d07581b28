/*
 * Does the same as the action button listener but is attached to the whole content row, so a tap
 * anywhere on the row stores the group position, sets selectedIndex to 1, and opens or downloads
 * the ad.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.view.View;

import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.ScoreMode;
import cn.melvono.vip.feng.vo.DevAdsVo;

/**
 * 
 * 软件logo或签到
 *
 */
class IconClickListener implements View.OnClickListener {

	private final DevAdsVo ad;
	
	private final int position;
	
	final DevAdsAdapter adapter;
	


	IconClickListener(DevAdsAdapter adapter, int position, DevAdsVo ad) {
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
