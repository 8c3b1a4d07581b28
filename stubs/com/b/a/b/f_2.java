// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (ImageLoader).
package com.b.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.Executor;

public class f_2 {
	private static f_2 instance;
	private final ImageLoader loader = ImageLoader.getInstance();
	private Executor executor;

	/** ImageLoader.getInstance() */
	public static synchronized f_2 a() {
		if (instance == null)
			instance = new f_2();
		return instance;
	}

	/** init(configuration) */
	public void a(g configuration) {
		executor = configuration.executor;
		loader.init(configuration.configuration);
	}

	/** The executor the loader's downloads run on. */
	public Executor b() {
		return executor;
	}

	public void a(String uri, ImageView imageView, d_2 options) {
		loader.displayImage(uri, imageView, options.options);
	}

	public void a(String uri, ImageView imageView, d_2 options, com.b.a.b.f.a listener) {
		loader.displayImage(uri, imageView, options.options, listener);
	}

	public void a(String uri, ImageView imageView, d_2 options, com.b.a.b.f.a listener, com.b.a.b.f.b progressListener) {
		loader.displayImage(uri, imageView, options.options, listener, progressListener);
	}

	/** loadImageSync(uri) */
	public Bitmap a(String uri) {
		return loader.loadImageSync(uri);
	}

	/** loadImage(uri, listener) */
	public void a(String uri, com.b.a.b.f.a listener) {
		loader.loadImage(uri, listener);
	}
}
