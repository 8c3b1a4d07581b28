/*
 * Starts one asynchronous load per call. getDataFromServer wraps the caller's DataCallback in a
 * DataResultHandler and builds a DataLoadTask around the RequestVo and that handler. It then hands
 * the task to the shared TaskExecutor pool, so each request gets its own handler and task.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.util.TaskExecutor;
import cn.melvono.vip.feng.vo.RequestVo;

/**
 * TaskExecutor:线程池管理器
 * DataResultHandler：数据处理
 * DataLoadTask：后台加载数据的任务
 * 
 */
public class AdsDataLoader {

	private TaskExecutor threadPoolManager = TaskExecutor.getInstance();
	
	AdsDataLoader() {
	}
	
	/**
	 * 根据不同的界面来加载数据处理  requestVo 界面传来的参数，DataCallback回调
	 * 
	 * @param requestVo
	 */
	protected void getDataFromServer(RequestVo requestVo, DataCallback dataCallback) {
		// The handler is built with Handler's no-argument constructor, so it binds to the calling
		// thread's Looper. This method must therefore be called from a Looper thread such as the
		// UI thread, and every callback result is delivered on that thread.
		DataResultHandler dataResultHandler = new DataResultHandler(this,
				requestVo.getContext(), dataCallback, requestVo);

		DataLoadTask dataLoadTask = new DataLoadTask(requestVo.getContext(), requestVo,
				dataResultHandler);
		
		threadPoolManager.execute(dataLoadTask);
	}

	
	
}
