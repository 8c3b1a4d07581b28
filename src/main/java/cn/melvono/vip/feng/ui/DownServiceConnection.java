/*
 * Receives the binding result for DownService and publishes it in the static
 * AdsManager.downService. On connect it gets the service from the binder with getDownService(3);
 * on disconnect it sets the field to null so readers can tell no service is available.
 */
package cn.melvono.vip.feng.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.melvono.vip.feng.util.Logger2;

import com.sevensdk.ge.service.DownService;

class DownServiceConnection implements ServiceConnection
{
	DownServiceConnection(DownServiceStarter downservicestarter) 
	{
		super();
		starter = downservicestarter;
	}

	public void onServiceConnected(ComponentName name, IBinder service)
	{
		Logger2.debugWithTag("DevLoader", "绑定下载服务成功");
		// The cast needs a DownServiceBinder; a binder of any other type throws ClassCastException
		// here.
		AdsManager.downService = ((DownService.DownServiceBinder)service).getDownService(3);
	}

	public void onServiceDisconnected(ComponentName name)
	{
		Logger2.debugWithTag("DevLoader", "绑定下载服务失败");
		AdsManager.downService = null;
	}

	private final DownServiceStarter starter;
}
