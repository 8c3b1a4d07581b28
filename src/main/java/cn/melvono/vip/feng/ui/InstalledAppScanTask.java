/*
 * Runs four DevFuns steps in a fixed order: checkAppDbScoreState, selectInstalledAppByDb,
 * selectInstalledAppByPhone, then loadScoreWallData. An exception in any step skips the steps
 * after it and is only logged.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.util.Logger2;

class InstalledAppScanTask
	implements Runnable
{

    InstalledAppScanTask(DevFuns devfuns)
    {
        super();
        devFuns = devfuns;
    }

    public void run()
    {
        try
        {
        	devFuns.checkAppDbScoreState();
        	devFuns.selectInstalledAppByDb();
        	devFuns.selectInstalledAppByPhone();
        	devFuns.loadScoreWallData();
        }
        catch(Exception exception)
        {
            Logger2.error("DevFuns", exception);
        }
    }

    private final DevFuns devFuns;
}
