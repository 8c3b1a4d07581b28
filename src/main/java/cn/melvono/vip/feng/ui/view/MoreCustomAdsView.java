package cn.melvono.vip.feng.ui.view;

import android.content.Context;

import java.util.List;

/**
 * 自定义广告列表
 */
public class MoreCustomAdsView {

	public MoreCustomAdsView(Context context, List ads) {
	}
}
