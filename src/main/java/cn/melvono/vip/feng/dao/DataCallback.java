/*
 * Callback that receives either the data with a flag saying it came from the server, or a bare
 * failure notice.
 */
package cn.melvono.vip.feng.dao;

public interface DataCallback {
	void processDataSuccess(Object data, boolean isServer);
	void processDataFail();
}
