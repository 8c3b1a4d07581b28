package cn.melvono.vip.feng.business;

import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f.a;
import com.b.a.b.f.b;

/**
 * Provides display image functions
 */
public interface DisplayImageEbi {
	/**
	 * Overloads without options or listener fall back to the implementation's defaults.
	 */
	void displayImage(String uri, ImageView imageView);

	void displayImage(String uri, ImageView imageView, d_2 options);

	void displayImage(String uri, ImageView imageView, a listener);

	void displayImage(String uri, ImageView imageView, d_2 options, a listener);

	void displayImage(String uri, ImageView imageView, d_2 options, a listener, b progressListener);
}
