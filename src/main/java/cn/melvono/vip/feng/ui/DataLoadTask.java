/*
 * Background job run on the TaskExecutor pool. It asks TokenManager whether the network is
 * available. If it is, it calls the async request API's loadData with the RequestVo and posts the
 * result with what=1; with no network it posts what=0 with no object. DataResultHandler then turns
 * these codes into callback calls.
 */
package cn.melvono.vip.feng.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.melvono.vip.feng.business.AsyncRequestApi;
import cn.melvono.vip.feng.business.facade.DataLoader;
import cn.melvono.vip.feng.util.TokenManager;
import cn.melvono.vip.feng.vo.RequestVo;

public class DataLoadTask implements Runnable {

	private Context context;
	private RequestVo requestVo;
	private Handler resultHandler;
	private boolean networkAvailable = true;

	public DataLoadTask(Context context, RequestVo requestVo, Handler resultHandler) {
		this.context = context;
		this.requestVo = requestVo;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {

		Message msg=new Message();
		
		networkAvailable = TokenManager.getInstance().isNetworkAvailable(context);
		if (networkAvailable) {

			AsyncRequestApi dataLoader = DataLoader.getAsyncRequest();
			msg.what=1;
			// loadData blocks this worker thread, and a null return is still sent with what=1. If
			// loadData throws, no message is sent, and the DataCallback never hears about this
			// request.
			msg.obj=dataLoader.loadData(requestVo);
			// return ends run right after the success message, so exactly one message is posted
			// per completed run.
			resultHandler.sendMessage(msg);
			return;
			
		} else {
			msg.what=0;
			msg.obj=null;
			resultHandler.sendMessage(msg);
		
		}
	}

}
