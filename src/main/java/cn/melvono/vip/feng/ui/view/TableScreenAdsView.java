package cn.melvono.vip.feng.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * 插屏广告: a dialog over the screen with the picture of the list's first ad; it shows when the
 * delay has passed (MainHandlerHolder message 3, through latest) and a tap downloads the ad.
 */
public class TableScreenAdsView extends Dialog implements View.OnClickListener {
	/** The view last built, the one message 3 shows. */
	public static TableScreenAdsView latest = null;
	private final DevAdsVo ad;

	public TableScreenAdsView(Context context, List ads) {
		super(context);
		// This must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad = (DevAdsVo) ads.get(0);
		ImageView image = new ImageView(context);
		image.setAdjustViewBounds(true);
		image.setImageBitmap(ad.getSoftPopImages());
		image.setOnClickListener(this);
		setContentView(image);
		// Not shown here. Message 3 shows whichever view was built last, so a newer view replaces
		// this one.
		latest = this;
	}

	@Override
	public void onClick(View v) {
		new AdDownloader(getContext()).startAdDownload(ad);
		dismiss();
	}
}
