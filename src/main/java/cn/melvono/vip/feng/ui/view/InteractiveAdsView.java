/*
 * A flipping banner with one full-width picture per ad, each fetched asynchronously from the ad's
 * interactive background URL. The size comes from the first ad's params. The views switch every
 * five seconds with the animation that AnimationHolder.interactiveAnimType selects, and tapping
 * the picture starts the download of the ad stored in its tag.
 */
package cn.melvono.vip.feng.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.util.AnimationHolder;
import cn.melvono.vip.feng.vo.AdsParamsVo;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * 互动广告: shows the ads' pictures one after another; a tap downloads the ad shown.
 */
public class InteractiveAdsView extends ViewFlipper implements View.OnClickListener {

	public InteractiveAdsView(Context context, List ads) {
		super(context);
		AsyncImageApi imageApi = BitmapScaler.getAsyncImage(context);
		// Only the first ad's params size the whole view, and an empty list leaves them null. In
		// either case an unset width or height falls back to match-parent or wrap-content.
		AdsParamsVo params = ads.isEmpty() ? null : ((DevAdsVo) ads.get(0)).getParams();
		// 宽高未设置时占满宽度
		setLayoutParams(new LinearLayout.LayoutParams(
				params != null && params.getAdsWidth() != null ? params.getAdsWidth() : LayoutParams.MATCH_PARENT,
				params != null && params.getAdsHeight() != null ? params.getAdsHeight() : LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < ads.size(); i++) {
			DevAdsVo ad = (DevAdsVo) ads.get(i);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setAdjustViewBounds(true);
			// The tag is the only link from a picture back to its ad, and onClick reads it from
			// there.
			image.setTag(ad);
			image.setOnClickListener(this);
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			imageApi.displayImage(ad.getIteractiveBgUrl(), image);
		}
		// The delay is in milliseconds, so each ad stays for 5 seconds.
		setFlipInterval(5000);
		setAnimiType();
		// A single ad is never flipped, because flipping one child would only replay the animation
		// on itself.
		if (ads.size() > 1) {
			startFlipping();
		}
	}

	/**
	 * 切换广告的动画, after AnimationHolder.interactiveAnimType (AdsManager.ADS_ANIMI_*).
	 */
	public void setAnimiType() {
		AnimationHolder.setAnimations(this, AnimationHolder.interactiveAnimType);
	}

	@Override
	public void onClick(View v) {
		// v is one of the pictures built above, so its tag always holds a DevAdsVo.
		new AdDownloader(getContext()).startAdDownload((DevAdsVo) v.getTag());
	}
}
