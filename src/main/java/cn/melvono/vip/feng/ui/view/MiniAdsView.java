/*
 * A flipping text banner that shows one ad row at a time: an icon, then the name and
 * recommendation. Background colour, text colour, text size and view size come from the first ad's
 * params, and any value that is not set keeps the platform default. The rows are built by the
 * static adRow, which the two custom ad dialogs reuse as well. Rows switch every five seconds with
 * the animation chosen by AnimationHolder.miniAnimType, and a tap starts the download of the ad in
 * that row's tag.
 */
package cn.melvono.vip.feng.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.util.AnimationHolder;
import cn.melvono.vip.feng.util.ScreenUtil;
import cn.melvono.vip.feng.vo.AdsParamsVo;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * 迷你广告: one ad at a time (icon, name, recommendation) in the colours and size of the ads'
 * params; a tap downloads the ad shown.
 */
public class MiniAdsView extends ViewFlipper implements View.OnClickListener {

	public MiniAdsView(Context context, List ads) {
		super(context);
		AsyncImageApi imageApi = BitmapScaler.getAsyncImage(context);
		// An empty list, or a first ad without params, gets a fresh AdsParamsVo whose getters all
		// return null. Every optional setting below is then skipped and the view uses match-parent
		// by wrap-content.
		AdsParamsVo params = ads.isEmpty() ? null : ((DevAdsVo) ads.get(0)).getParams();
		if (params == null) {
			params = new AdsParamsVo();
		}
		setLayoutParams(new LinearLayout.LayoutParams(
				params.getAdsWidth() != null ? params.getAdsWidth() : LayoutParams.MATCH_PARENT,
				params.getAdsHeight() != null ? params.getAdsHeight() : LayoutParams.WRAP_CONTENT));
		if (params.getAdsBgColor() != null) {
			setBackgroundColor(params.getAdsBgColor());
		}
		for (int i = 0; i < ads.size(); i++) {
			DevAdsVo ad = (DevAdsVo) ads.get(i);
			LinearLayout row = adRow(context, imageApi, ad, this);
			// Index 1 is the TextView, because adRow adds the icon first and the text second;
			// changing that order in adRow breaks this cast.
			TextView text = (TextView) row.getChildAt(1);
			if (params.getAdsForegoundColor() != null) {
				text.setTextColor(params.getAdsForegoundColor());
			}
			if (params.getAdsTypeFaceSize() != null) {
				// The Integer is unboxed and widened to float, so setTextSize reads it in sp.
				text.setTextSize(params.getAdsTypeFaceSize());
			}
			addView(row);
		}
		setFlipInterval(5000);
		setAnimiType();
		// With only one row there is nothing to flip, so flipping starts only when there are two
		// or more ads.
		if (ads.size() > 1) {
			startFlipping();
		}
	}

	/** 一条广告: icon, then name and recommendation; a tap goes to the listener with the ad as tag. */
	static LinearLayout adRow(Context context, AsyncImageApi imageApi, DevAdsVo ad, View.OnClickListener listener) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// The ad goes in the row's tag, which every caller's onClick reads to find its ad; a null
		// listener leaves the row without click handling.
		row.setTag(ad);
		row.setOnClickListener(listener);
		ImageView icon = new ImageView(context);
		// The icon is a 40 dp square, for example 80 px at density 2. The text padding below is a
		// quarter of that, 20 px.
		int size = ScreenUtil.getInstance().dpToPx(context, 40);
		row.addView(icon, new LinearLayout.LayoutParams(size, size));
		imageApi.displayImage(ad.getSoftIconUrl(), icon);
		TextView text = new TextView(context);
		// Name and recommendation share one TextView on two lines, so a null field shows as the
		// text "null".
		text.setText(ad.getSoftName() + "\n" + ad.getSoftComm());
		text.setPadding(size / 4, 0, 0, 0);
		row.addView(text);
		return row;
	}

	/**
	 * 切换广告的动画, after AnimationHolder.miniAnimType (AdsManager.ADS_ANIMI_*).
	 */
	public void setAnimiType() {
		AnimationHolder.setAnimations(this, AnimationHolder.miniAnimType);
	}

	@Override
	public void onClick(View v) {
		new AdDownloader(getContext()).startAdDownload((DevAdsVo) v.getTag());
	}
}
