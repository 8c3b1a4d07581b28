/*
 * Runs after the list is shown and reaches DevFuns through the DevAdsParser that scheduled it. It
 * gives each empty child list one placeholder entry with only a name set, then asks for an adapter
 * refresh.
 */
package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.vo.DevAdsVo;


class EmptyChildFiller implements Runnable {
	final DevAdsParser parent;

	EmptyChildFiller(DevAdsParser parent) {
		this.parent = parent;
	}

	public void run() {
		if (parent.funs.groupData != null && parent.funs.childData != null) {
			for (int groupPosition = 0; groupPosition < parent.funs.groupData
					.size(); groupPosition++) {
				// Only lists with zero entries get a placeholder, so a second run adds nothing; a
				// null child list is skipped.
				if (this.parent.funs.childData.get(groupPosition) != null
						&& this.parent.funs.childData
								.get(groupPosition).size() < 1) {
					Logger2.debugWithTag("DevWallExpandalbe", "groupPosition:"
							+ groupPosition + "-- childsize:"
							+ this.parent.funs.childData
									.get(groupPosition).size());
					DevAdsVo vo = new DevAdsVo();
					vo.setSoftName("暂无可以体验的应用");

					this.parent.funs.childData.get(groupPosition)
							.add(vo);
				}
			}
			// DEV_UPDATE_UI is sent even when no placeholder was added.
			this.parent.funs.sendOneMessage(DevFuns.DEV_UPDATE_UI);
		}
	}
}
