/*
 * Click listener that calls finish on the DevFuns it was created with, whichever view it is
 * attached to.
 */
package cn.melvono.vip.feng.ui;

import android.view.View;

class FinishClickListener
	implements android.view.View.OnClickListener
{

    FinishClickListener(DevFuns devfuns)
    {
        super();
        devFuns = devfuns;
    }

    public void onClick(View view)
    {
    	devFuns.finish();
    }

    private final DevFuns devFuns;
}
