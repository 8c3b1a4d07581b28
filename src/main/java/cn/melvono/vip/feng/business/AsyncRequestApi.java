/*
 * Contract for fetching remote data, either from a URL with parallel key and value arrays, or from
 * a RequestVo.
 */
package cn.melvono.vip.feng.business;

import android.content.Context;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.vo.RequestVo;

/**
 * 异步请求接口
 */
public interface AsyncRequestApi {
	
	Object loadData(Context context, String url, String[] keys, String[] values, DataCallback callBack);
	
	Object loadData(RequestVo vo);
}
