/*
 * InstallTask posts this to the main thread; it shows a long toast saying that running the app for
 * GlobalState.openTime seconds earns the current score unit.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.widget.Toast;

import cn.melvono.vip.feng.util.DevScoreUtil;
import cn.melvono.vip.feng.util.GlobalState;

//下次运行可得分
class ScoreToastTask implements Runnable {

	final InstallTask installTask;
	ScoreToastTask(InstallTask installTask) {
		this.installTask = installTask;

	}

	@Override
	public void run() {
		Toast.makeText(
				this.installTask.adapter.context,
				"运行程序" + GlobalState.openTime + "秒之后可以获取"
						+ DevScoreUtil.getInstance(installTask.adapter.context).getScoreUnit(installTask.adapter.context)
						+ "哦。", Toast.LENGTH_LONG).show();
	}

}
