/*
 * Loading listener that plays a 500 ms fade the first time each URI finishes loading with a
 * bitmap. The URIs already shown are kept in a static synchronized list that all instances share.
 */
package cn.melvono.vip.feng.business.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 动画阻尼控制
 */
class DisplayedImageListener extends SimpleImageLoadingListener {

	static final List displayedUris = Collections.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		if(loadedBitmap != null){
			ImageView imageView = (ImageView) view;
			// Keyed by URI, not by view, so a URI shown again in another ImageView appears without
			// the fade.
			boolean firstDisplay = !displayedUris.contains(imageUri);
			if (firstDisplay) {	
				//阻尼显示图标0.5秒
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUris.add(imageUri);
			}
		}

	}
}
