/*
 * Overloads that show a URI's image in an ImageView through Universal Image Loader. Each longer
 * form adds display options, a loading listener or a progress listener.
 */
package cn.melvono.vip.feng.business;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Provides display image functions
 */
public interface DisplayImageEbi {
	/**
	 * DisplayImageBase supplies its own default options for this form and passes no listener.
	 */
	void displayImage(String uri, ImageView imageView);

	void displayImage(String uri, ImageView imageView, DisplayImageOptions options);

	void displayImage(String uri, ImageView imageView, ImageLoadingListener listener);

	void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener);

	void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener);
}
