/*
 * Static entry point that returns the shared AdsManageImpl and passes it the caller's context so
 * its database API can be created.
 */
package cn.melvono.vip.feng.business.facade;

import android.content.Context;

import cn.melvono.vip.feng.business.AdsManageApi;
import cn.melvono.vip.feng.business.impl.AdsManageImpl;

public class AdsManageApiFactory {
	public static AdsManageApi getAdsManage(Context context){
		return AdsManageImpl.getInstance(context);
	}
}
