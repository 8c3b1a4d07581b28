package cn.melvono.vip.feng.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理器: one pool for every background task of the SDK.
 */
public class TaskExecutor {
	private static TaskExecutor instance = null;
	/**
	 * At most five tasks run at once. Further tasks wait in the pool's unbounded queue.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(5);

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
