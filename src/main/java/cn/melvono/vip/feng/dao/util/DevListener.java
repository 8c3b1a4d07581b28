/*
 * Callbacks that report whether an ad data request succeeded or failed.
 */
package cn.melvono.vip.feng.dao.util;

public interface DevListener {
 
	/**
	 * 广告数据请求成功回调。
	 */
	void onDevSucceed(int number);

	/**
	 * 广告数据请求失败回调。
	 */
	void onDevFailed(String errorMessage);
}
