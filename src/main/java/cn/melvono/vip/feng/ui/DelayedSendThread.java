/*
 * Waits on its own thread for delayMillis and then sends empty message code 3 to the handler
 * returned by MainHandlerHolder for AdsManager.context. Whatever handles code 3 there runs after
 * the delay.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.MainHandlerHolder;

class DelayedSendThread extends Thread 
{
	DelayedSendThread(AdsManager ads, long delayMillis)
	{
		super();
		manager = ads;
		this.delayMillis = delayMillis;
	}

	public void run()
	{
		try
		{
			sleep(delayMillis);
		}
		catch(InterruptedException interruptedexception)
		{
			// An interrupt only shortens the wait; the message below is still sent.
			Logger2.error("AdsManage", interruptedexception);
		}
		MainHandlerHolder.getHandler(AdsManager.context).sendEmptyMessage(3);
	}

	final AdsManager manager;
	private final long delayMillis;
}
