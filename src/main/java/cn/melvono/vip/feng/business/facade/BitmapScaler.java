/*
 * Static accessor for the single AsyncImageImpl. The context matters only on the first call, which
 * builds the singleton; later calls ignore it.
 */
package cn.melvono.vip.feng.business.facade;

import android.content.Context;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.impl.AsyncImageImpl;

public class BitmapScaler {
    /**
     * 获取异步图片对象
     * @return 获取异步图片对象
     */
    public static AsyncImageApi getAsyncImage(Context context){
        return AsyncImageImpl.getInstance(context);
    }
}
