package cn.melvono.vip.feng.ui.view;

import android.graphics.Bitmap;

import cn.melvono.vip.feng.vo.DevAdsVo;

/**
 * 轮盘上的一个广告: its angle in degrees, position, centre and icon.
 */
class DevTurnplatePoint {
	int angle;
	float x, y, x_c, y_c;
	boolean isCheck;
	Bitmap bitmap;
	int flag;
	DevAdsVo soft;
}
