/*
 * Hands out the database access object by returning the shared instance that DbApiImpl keeps.
 */
package cn.melvono.vip.feng.dao.factory;

import android.content.Context;

import cn.melvono.vip.feng.dao.BaseDbApi;
import cn.melvono.vip.feng.dao.impl.DbApiImpl;

public class DbFactory {

	public static BaseDbApi getDbApi(Context context) {
		return DbApiImpl.getInstance(context);
	}
}
