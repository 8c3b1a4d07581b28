/*
 * Shows, as a dialog, the first ad of the list: its adRow, its introduction text, its custom
 * pictures side by side, and a download button. The dialog is shown from the constructor. The
 * button starts the ad's download and then dismisses the dialog, while the row itself does nothing
 * when tapped.
 */
package cn.melvono.vip.feng.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * 单个自定义广告: a dialog with the ad's icon, name, introduction and its two pictures, shown on
 * construction; the download button downloads the ad and closes the dialog.
 */
public class SingleCustomAdsView extends Dialog implements View.OnClickListener {
	private final DevAdsVo ad;

	public SingleCustomAdsView(Context context, List ads) {
		super(context);
		// Only the first ad is used, so the list must hold at least one; an empty list throws
		// IndexOutOfBoundsException.
		ad = (DevAdsVo) ads.get(0);
		AsyncImageApi imageApi = BitmapScaler.getAsyncImage(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The null listener leaves the row without click handling, so the button is the only way
		// to download.
		layout.addView(MiniAdsView.adRow(context, imageApi, ad, null));
		TextView introduce = new TextView(context);
		introduce.setText(ad.getSoftIntroduce());
		layout.addView(introduce);
		LinearLayout images = new LinearLayout(context);
		// The ad must carry a non-null array of picture URLs, because the for-each reads it
		// directly; an empty array just leaves the picture strip empty.
		for (String url : ad.getSoftDiyImageUrl()) {
			ImageView image = new ImageView(context);
			image.setAdjustViewBounds(true);
			// Width 0 with weight 1 splits the row equally, so two pictures each take half the
			// width.
			images.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			imageApi.displayImage(url, image);
		}
		layout.addView(images);
		Button download = new Button(context);
		download.setText("下载");
		download.setOnClickListener(this);
		layout.addView(download);
		setContentView(layout);
		show();
	}

	@Override
	public void onClick(View v) {
		new AdDownloader(getContext()).startAdDownload(ad);
		// The download is started before dismiss, so closing the dialog does not cancel it.
		dismiss();
	}
}
