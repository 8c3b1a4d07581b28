/*
 * Static accessor returning the shared AsyncRequestImpl, whose request DAO is created on first
 * access.
 */
package cn.melvono.vip.feng.business.facade;

import cn.melvono.vip.feng.business.AsyncRequestApi;
import cn.melvono.vip.feng.business.impl.AsyncRequestImpl;

/**
 * 获取异步请求对象
 */
public class DataLoader {

	/**
	 * 获取异步请求对象
	 * @return 获取异步请求对象
	 */
	public static AsyncRequestApi  getAsyncRequest(){
		
		return AsyncRequestImpl.getInstance();
	}

}
