package cn.melvono.vip.feng.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 迷你广告
 */
public class MiniAdsView extends LinearLayout {

	public MiniAdsView(Context context, List ads) {
		super(context);
	}

	public void setAnimiType() {
	}
}
