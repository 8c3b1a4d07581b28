/*
 * Hands out the image access object by returning the shared instance that ImageApiImpl keeps for
 * the given context.
 */
package cn.melvono.vip.feng.dao.factory;

import android.content.Context;

import cn.melvono.vip.feng.dao.BaseImageApi;
import cn.melvono.vip.feng.dao.impl.ImageApiImpl;

public class ImageDaoFactory {

	public static BaseImageApi getImageDao(Context context) {
		return ImageApiImpl.getInstance(context);
	}
}
