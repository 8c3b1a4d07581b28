/*
 * Applies DevFuns UI changes on the handler's thread, one case per message code: refreshing the
 * adapter, switching the progress, error and list views, showing the score, and, on DEVUISHOWLIST,
 * building a new DevAdsAdapter over groupData and childData, attaching it and expanding every
 * group. Most view changes are guarded by a null check on progress, so they are skipped until that
 * view exists.
 */
package cn.melvono.vip.feng.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.melvono.vip.feng.ui.adapter.DevAdsAdapter;

/**
 * 消息处理
 */
class DevFunsHandler extends Handler {
	DevFunsHandler(DevFuns funs) {
		this.funs = funs;
	}

	final DevFuns funs;
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case DevFuns.DEV_UPDATE_UI://子列表发生改变，刷新listview
				if (funs.baseAdapter != null) {
					funs.baseAdapter.notifyDataSetChanged();
				}
				break;
			case DevFuns.DEVUIGONEPROGRESS://隐藏加载VIew
				if (funs.progress != null) {
					funs.progress.setVisibility(View.GONE);
				}
				break;
			case DevFuns.DEV_SHOW_ERROR://加载失败，显示错误页面
				if (funs.progress != null) {
					funs.progress.setVisibility(View.GONE);
					funs.listView.setVisibility(View.GONE);
					funs.la_error.setVisibility(View.VISIBLE);
				}
				break;
			// When AdsManager.isShowScore is false the score view is hidden; otherwise it shows
			// the score read through scoreUitl, and it is not made visible again here.
			case DevFuns.DEV_UPDATE_SCORE://设置积分显示与隐藏
				if (funs.tv_egg != null) {
					if (!AdsManager.isShowScore) {
						funs.tv_egg.setVisibility(View.GONE);
					} else {
						// 获取积分
						funs.tv_egg
								.setText(String.valueOf(funs.scoreUitl.getScore(funs.context)));
					}
				}
				break;
			case DevFuns.DEVUISHOWPROGRESS://隐藏错误页面，显示加载View
				if (funs.progress != null) {
					funs.la_error.setVisibility(View.GONE);
					funs.progress.setVisibility(View.VISIBLE);
				}
				break;
			case DevFuns.DEVUISHOWLIST://应用可用，显示应用列表
				if (funs.progress != null) {
					funs.progress.setVisibility(View.GONE);
					funs.listView.setVisibility(View.VISIBLE);
					funs.la_error.setVisibility(View.GONE);
				}

				// A new adapter is built on each DEVUISHOWLIST and replaces the one that
				// DEV_UPDATE_UI refreshes, so later child list changes show through this instance.
				funs.baseAdapter = new DevAdsAdapter(funs.context,
						funs.groupData, funs.childData);
				// 0.设置适配器
				if (funs.listView != null && funs.baseAdapter != null) {
					funs.listView.setAdapter(funs.baseAdapter);

					// 2.展开
					if (funs.groupData != null && funs.groupData.size() > 0) {
						// Every group is expanded, so child entries, including placeholders added
						// later, are visible without a tap.
						for (int groupPosition = 0; groupPosition < funs.groupData
								.size(); groupPosition++) {
							funs.listView.expandGroup(groupPosition);
						}
					}
				}
				if (funs.baseAdapter != null) {
					funs.baseAdapter.notifyDataSetChanged();
				}
				break;
		}
	}
}
