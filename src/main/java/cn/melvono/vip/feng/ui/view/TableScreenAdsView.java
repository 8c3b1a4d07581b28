package cn.melvono.vip.feng.ui.view;

import android.content.Context;

import java.util.List;

/**
 * 插屏广告
 */
public class TableScreenAdsView {

	public TableScreenAdsView(Context context, List ads) {
	}

	public void dismiss() {
	}
}
