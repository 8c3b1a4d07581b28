package cn.melvono.vip.feng.ui.view;

import android.content.Context;

import java.util.List;

/**
 * 单个自定义广告
 */
public class SingleCustomAdsView {

	public SingleCustomAdsView(Context context, List ads) {
	}
}
