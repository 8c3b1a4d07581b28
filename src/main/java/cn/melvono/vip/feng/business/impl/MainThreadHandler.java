/*
 * Handler bound to the looper it is given, which is the main looper in AsyncImageImpl. The tasks
 * use it through postDelayed, and handleMessage adds nothing to the default handling.
 */
package cn.melvono.vip.feng.business.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
	final AsyncImageImpl outer;
	
    public MainThreadHandler(AsyncImageImpl outer, Looper looper) {
    	super(looper);
    	this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
