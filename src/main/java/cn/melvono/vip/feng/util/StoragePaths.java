package cn.melvono.vip.feng.util;

import android.os.Environment;

/**
 * 存储路径
 */
public class StoragePaths {
	/** 广告图片缓存目录 */
	public static String imagesDir = Environment.getExternalStorageDirectory() + "/download/.images/";
}
