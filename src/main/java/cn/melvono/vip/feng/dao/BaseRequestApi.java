/*
 * Two ways to send a request: a URL with matching name and value arrays, or a single request
 * object.
 */
package cn.melvono.vip.feng.dao;

import android.content.Context;

import cn.melvono.vip.feng.vo.RequestVo;

public interface BaseRequestApi {
	public Object request(Context ctx, String url, String[] parameNames, String[] parameValues, DataCallback listener);
	public Object request(RequestVo requestVo);
}
