package cn.melvono.vip.feng.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 积分获取服务: runs one InstallScoreTask while the service lives; the task stops the service
 * after its claim or timeout.
 */
public class DevJiFenService extends Service {
	private InstallScoreTask scoreTask = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable, so the service runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs once per service instance, so only one task runs until onDestroy stops it.
		scoreTask = new InstallScoreTask(this);
		scoreTask.start();
	}

	@Override
	public void onDestroy() {
		scoreTask.stopTask();
		super.onDestroy();
	}
}
