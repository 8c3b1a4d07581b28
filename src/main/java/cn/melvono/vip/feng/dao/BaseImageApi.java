package cn.melvono.vip.feng.dao;

import android.graphics.drawable.Drawable;

/**
 * Ad images from the disk cache or the network, and icons of packages and APK files.
 */
public interface BaseImageApi {
	byte[] getBitmapImage(String softName, String url);

	Drawable getDrawableApkFile(String apkPath);

	Drawable getDrawableImage(String apkPackage);

	/**
	 * Stores data under the same softName and url pair that getBitmapImage reads.
	 */
	void saveBitmapImage(String softName, String url, byte[] data);
}
