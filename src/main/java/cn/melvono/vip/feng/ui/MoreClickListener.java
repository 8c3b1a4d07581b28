/*
 * Item click listener bound to a DevFuns instance; a click only writes a debug log line and uses
 * neither the position, the id nor funs.
 */
package cn.melvono.vip.feng.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.melvono.vip.feng.util.Logger2;

class MoreClickListener implements AdapterView.OnItemClickListener {
	final DevFuns funs;

	MoreClickListener(DevFuns funs) {
		this.funs = funs;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger2.debugWithTag("DevFUn", "moreButton--itemClick");
	}
}
