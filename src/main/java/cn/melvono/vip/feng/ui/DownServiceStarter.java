/*
 * Starts DownService and then binds to it with BIND_AUTO_CREATE, storing the new
 * DownServiceConnection in AdsManager.conn. It uses the static AdsManager.context, which must be
 * set before run is called.
 */
package cn.melvono.vip.feng.ui;

import android.content.Context;
import android.content.Intent;

import com.sevensdk.ge.service.DownService;

class DownServiceStarter implements Runnable 
{
	public void run()
	{
		Intent svc = new Intent(AdsManager.context, DownService.class);
		// Because the service is started as well as bound, Android keeps it running after an
		// unbind until it is stopped.
		AdsManager.context.startService(svc);
		AdsManager.conn = new DownServiceConnection(this);
		// AdsManager.conn is the object that a later unbindService call must receive.
		AdsManager.context.bindService(svc, AdsManager.conn, Context.BIND_AUTO_CREATE);
	}
}
