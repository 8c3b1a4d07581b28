package cn.melvono.vip.feng.business.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.melvono.vip.feng.business.DisplayImageEbi;
import cn.melvono.vip.feng.business.LoadImageEbi;
import cn.melvono.vip.feng.util.ServerUrls;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.b.a.b.f.a;
import com.b.a.b.f.b;

public class DisplayImageBase implements DisplayImageEbi, LoadImageEbi {
	private d_2 defaultOptions = null;			//默认的显示图片加载动画
	private f_2 imageLoader = null;				//图片加载器
	private a defaultListener = null;
	
	protected DisplayImageBase(Context context) {
		//动态图片加载管理器赋值
		defaultListener = new DisplayedImageListener();
		// This default uses a 60 ms display parameter, while the subclass's "list_defaultlogo"
		// options use 1.
		this.defaultOptions = new e_2()
			.a(ServerUrls.getResourceId(context, "drawable", "ge_icon"))
			.b(ServerUrls.getResourceId(context, "drawable", "ge_icon"))
			.c(ServerUrls.getResourceId(context, "drawable", "ge_icon"))
			.b(true)
			.c(true)
			.d(true)
			.a(false)
			.a(new com.b.a.b.c.c(60))
			.a();	
	}

	/** Sets the image loader instance */
	public void setImageLoader(f_2 imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void displayImage(String uri, ImageView imageView) {
		// Throws if setImageLoader has not been called, since imageLoader starts null.
		imageLoader.a(uri, imageView, defaultOptions);	
	}

	@Override
	public void displayImage(String uri, ImageView imageView, d_2 options) {
		// A null options falls back to defaults with no listener, unlike the other overloads,
		// which use defaultListener.
		if(options == null){
			displayImage(uri, imageView);
		}else{
			imageLoader.a(uri, imageView, options);
		}
	}

	@Override
	public void displayImage(String uri, ImageView imageView, a listener) {
		if (listener == null) {
			imageLoader.a(uri, imageView, defaultOptions, defaultListener);
		} else {
			// The options are always the defaults here; only the listener varies.
			imageLoader.a(uri, imageView, defaultOptions, listener);
		}
	}

	@Override
	public void displayImage(String uri, ImageView imageView, d_2 options,
			a listener) {
		if((options == null)){
			options = defaultOptions;
		}
		if(listener == null){
			listener = defaultListener;
		}
		imageLoader.a(uri, imageView, options, listener);
	}

	@Override
	public void displayImage(String uri, ImageView imageView, d_2 options,
			a listener, b progressListener) {
		if((options == null)){
			options = defaultOptions;
		}
		if(listener == null){
			listener = defaultListener;
		}
		imageLoader.a(uri, imageView, options, listener, progressListener);
	}

	@Override
	public Bitmap loadImage(String uri) {
		return imageLoader.a(uri);
	}

	@Override
	public void loadImage(String uri, a listener) {
		imageLoader.a(uri, listener);
	}

}
