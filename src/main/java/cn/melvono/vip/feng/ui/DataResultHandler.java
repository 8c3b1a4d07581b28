/*
 * Receives DataLoadTask's messages on the thread whose Looper it was created on and calls the
 * DataCallback there. what=0 (no network) and what=1 with a null object both become
 * processDataFail; a non-null object becomes processDataSuccess with isServer set to true. Any
 * other code goes to Handler's default handling.
 */
package cn.melvono.vip.feng.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.vo.RequestVo;

class DataResultHandler extends Handler {
	public Context context;
	public DataCallback callback;
	public RequestVo requestVo;
	final AdsDataLoader owner;

	public DataResultHandler(AdsDataLoader dataLoader, Context context,
			DataCallback dataCallback, RequestVo requestVo) {
		owner=dataLoader;
		this.context = context;
		this.callback = dataCallback;
		this.requestVo = requestVo;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		//请求失败
		case 0: 
			callback.processDataFail();
			break;
		case 1:
			Object processResultData = msg.obj;
			// Treating null as failure means every processDataSuccess implementation receives a
			// non-null object.
			if (processResultData == null) {
				callback.processDataFail();
			} else {
				callback.processDataSuccess(processResultData,true);
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

}
