/*
 * Shows, as a dialog, a scrollable vertical list with one adRow per ad. Each row's tag holds its
 * ad, and tapping a row starts that ad's download. The dialog opens as soon as the constructor
 * ends, so creating one is enough to display it.
 */
package cn.melvono.vip.feng.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * 自定义广告列表: a dialog listing the ads (icon, name, recommendation), shown on construction;
 * a tap on a row downloads that ad.
 */
public class MoreCustomAdsView extends Dialog implements View.OnClickListener {

	public MoreCustomAdsView(Context context, List ads) {
		super(context);
		setTitle("精品推荐");
		AsyncImageApi imageApi = BitmapScaler.getAsyncImage(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < ads.size(); i++) {
			// Passing this makes each row report taps to onClick, which reads the ad from the
			// tapped row's tag.
			list.addView(MiniAdsView.adRow(context, imageApi, (DevAdsVo) ads.get(i), this));
		}
		// The ScrollView takes only one child, which is why the rows are first gathered in the
		// vertical layout.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		setContentView(scroll);
		// Because show runs in the constructor, it needs a context that can host a dialog, such as
		// an Activity.
		show();
	}

	@Override
	public void onClick(View v) {
		new AdDownloader(getContext()).startAdDownload((DevAdsVo) v.getTag());
	}
}
