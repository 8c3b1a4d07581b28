/*
 * Builds a group header row: a 45dp grey RelativeLayout with the group title centred vertically on
 * the left and an arrow image on the right. DevAdsAdapter reuses it through the view tag and swaps
 * the arrow image as the group expands or collapses.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupViewHolder {

	RelativeLayout root = null;
	TextView titleView = null;

	ImageView arrowView = null;
	
	final DevAdsAdapter adapter;

	public GroupViewHolder(DevAdsAdapter adapter, Context context) {
		this.adapter = adapter;
		
		root = null;

		// Both sizes are converted with the adapter's context rather than the one passed in.
		int minHeight = this.adapter.dimensionHelper.dpToPx(this.adapter.context, 45);
		int arrowRight = this.adapter.dimensionHelper.dpToPx(this.adapter.context, 20);

		// 新建主容器
		root = new RelativeLayout(context);
		root.setBackgroundColor(Color.rgb(214, 214, 214));

		android.widget.AbsListView.LayoutParams selfParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, minHeight);
		root.setLayoutParams(selfParams);

		// 分组标题
		titleView = new TextView(context);
		titleView.setTextSize(17);
		titleView.setTextColor(Color.rgb(108, 108, 108));

		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This margin is a raw 15 pixels and is not passed through dpToPx like the other sizes.
		titleViewParams.leftMargin = 15;
		titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		root.addView(titleView, titleViewParams);

		// 箭头控件
		arrowView = new ImageView(context);
		// Starts with the down arrow; getGroupView sets the matching image on every bind.
		arrowView.setImageBitmap(this.adapter.imageLoader.loadBitmap("ge_group_down.png"));

		RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		arrowParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		arrowParam.rightMargin = arrowRight;

		root.addView(arrowView, arrowParam);
	}
}
