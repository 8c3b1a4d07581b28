/*
 * Hands out the request access object by returning the shared instance that RequestApiImpl keeps.
 */
package cn.melvono.vip.feng.dao.factory;

import cn.melvono.vip.feng.dao.BaseRequestApi;
import cn.melvono.vip.feng.dao.impl.RequestApiImpl;

public class RequestDaoFactory {

	public static BaseRequestApi getRequestDao() {
		return RequestApiImpl.getInstance();
	}
}
