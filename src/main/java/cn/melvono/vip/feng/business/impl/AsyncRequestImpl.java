/*
 * Singleton that sends requests through a BaseRequestApi that RequestDaoFactory supplies on the
 * first getInstance call. The URL form returns the DAO's result directly. The RequestVo form turns
 * the DAO result into a string and passes any non-empty text to the request's own parser. Either
 * form logs any exception and returns null.
 */
package cn.melvono.vip.feng.business.impl;

import android.content.Context;

import cn.melvono.vip.feng.business.AsyncRequestApi;
import cn.melvono.vip.feng.dao.BaseRequestApi;
import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.dao.factory.RequestDaoFactory;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.vo.RequestVo;

public class AsyncRequestImpl implements AsyncRequestApi {

	private static AsyncRequestImpl instance = null;
	private static BaseRequestApi dao = null;
	
	public static AsyncRequestImpl getInstance() {
		if (instance == null) {
			instance = new AsyncRequestImpl();
		}
		if(dao == null){
			dao = RequestDaoFactory.getRequestDao();
		}
		return instance;
	}

	@Override
	public Object loadData(Context context, String url, String[] keys, String[] values, DataCallback callBack) {
		Object result = null;
		try {
			result = dao.request(context, url, keys, values, callBack);
		} catch (Exception e) {
			Logger2.error("AsynceRequestApiImpl", e);
		}
		return result;
	}

	@Override
	public Object loadData(RequestVo vo) {
		Object result = null;
		try {
		    // A null DAO result makes toString throw, which the catch handles, so the method
		    // returns null.
		    String dataStr = dao.request(vo).toString();
		    if(dataStr != null && !dataStr.equals("")){
		    	result = vo.getDataParser().parse(dataStr, vo);
		    }
		} catch (Exception e) {
			Logger2.error("AsynceRequestApiImpl", e);
		}
		return result;
	}

}
