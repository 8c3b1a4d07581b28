/*
 * Layer over a Universal Image Loader ImageLoader that supplies default display options and a
 * default loading listener when a caller passes null or leaves them out. The loader is set through
 * setImageLoader after construction, so the methods throw NullPointerException until it is set;
 * AsyncImageImpl sets it in its own constructor. The default options show the ge_icon drawable
 * while loading, for an empty URI and on failure, cache in memory and on disk, and fade in over 60
 * ms.
 */
package cn.melvono.vip.feng.business.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.melvono.vip.feng.business.DisplayImageEbi;
import cn.melvono.vip.feng.business.LoadImageEbi;
import cn.melvono.vip.feng.util.ServerUrls;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class DisplayImageBase implements DisplayImageEbi, LoadImageEbi {
	private DisplayImageOptions defaultOptions = null;			//默认的显示图片加载动画
	private ImageLoader imageLoader = null;				//图片加载器
	private ImageLoadingListener defaultListener = null;
	
	/**
	 * Uses the context only to resolve the placeholder's resource id by name.
	 */
	protected DisplayImageBase(Context context) {
		//动态图片加载管理器赋值
		defaultListener = new DisplayedImageListener();
		this.defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(ServerUrls.getResourceId(context, "drawable", "ge_icon"))
			.showImageForEmptyUri(ServerUrls.getResourceId(context, "drawable", "ge_icon"))
			.showImageOnFail(ServerUrls.getResourceId(context, "drawable", "ge_icon"))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.resetViewBeforeLoading(false)
			.displayer(new FadeInBitmapDisplayer(60))
			.build();	
	}

	/** Sets the image loader instance */
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void displayImage(String uri, ImageView imageView) {
		// Uses the default options but no listener, so the first-display fade from
		// DisplayedImageListener does not happen on this path.
		imageLoader.displayImage(uri, imageView, defaultOptions);	
	}

	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		// A null options falls back to the two-argument form, which also leaves out the default
		// listener.
		if(options == null){
			displayImage(uri, imageView);
		}else{
			imageLoader.displayImage(uri, imageView, options);
		}
	}

	@Override
	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		// Always uses the default options here; only the listener varies, being the caller's or
		// DisplayedImageListener when null.
		if (listener == null) {
			imageLoader.displayImage(uri, imageView, defaultOptions, defaultListener);
		} else {
			imageLoader.displayImage(uri, imageView, defaultOptions, listener);
		}
	}

	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener) {
		// Unlike the options-only overload, a null here gets both defaults, including the fading
		// listener.
		if((options == null)){
			options = defaultOptions;
		}
		if(listener == null){
			listener = defaultListener;
		}
		imageLoader.displayImage(uri, imageView, options, listener);
	}

	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		if((options == null)){
			options = defaultOptions;
		}
		if(listener == null){
			listener = defaultListener;
		}
		// progressListener is passed on even when it is null.
		imageLoader.displayImage(uri, imageView, options, listener, progressListener);
	}

	@Override
	public Bitmap loadImage(String uri) {
		// Blocks until the loader returns, using the loader's own configuration rather than this
		// class's default options.
		return imageLoader.loadImageSync(uri);
	}

	@Override
	public void loadImage(String uri, ImageLoadingListener listener) {
		// Asynchronous: the result arrives through the listener, and this class's default options
		// are not applied.
		imageLoader.loadImage(uri, listener);
	}

}
