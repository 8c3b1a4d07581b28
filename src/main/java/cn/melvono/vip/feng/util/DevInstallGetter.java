package cn.melvono.vip.feng.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装广播: a downloaded ad's package was added; it is recorded as installed (AdInsertTask).
 */
public class DevInstallGetter extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A package-added intent carries "package:<name>", so the scheme-specific part is the
		// package name.
		String pkg = intent.getData().getSchemeSpecificPart();
		// Run here, one receiver after another: each AdsManager.init registers another receiver,
		// and only the first finds the package still in dataMap.
		if (GlobalState.dataMap != null && GlobalState.dataMap.containsKey(pkg)) {
			new AdInsertTask(this, pkg, context).run();
		}
	}
}
