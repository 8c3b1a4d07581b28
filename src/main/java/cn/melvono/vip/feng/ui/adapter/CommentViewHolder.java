/*
 * Builds a list row that shows one line of comment text instead of an ad; DevAdsAdapter uses it
 * for entries whose soft id is -1. A fixed-height grey container holds a centred layout with the
 * pressed/unpressed selector background and a single grey TextView.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.business.drawable.BitmapResizer;

class CommentViewHolder {

	RelativeLayout container = null;

	private LinearLayout contentLayout = null;
	TextView commentView = null;
	
	final DevAdsAdapter adapter;

	public CommentViewHolder(DevAdsAdapter adapter, Context context) {
		this.adapter = adapter;
		
		int margin = this.adapter.dimensionHelper.dpToPx(context, 5);
		int minHeight = this.adapter.dimensionHelper.dpToPx(context, 60);

		Drawable bg = this.adapter.imageLoader.loadDrawable("ge_list_bg_unpressed.9.png");
		Drawable sBg = this.adapter.imageLoader.loadDrawable("ge_list_bg_pressed.9.png");

		container = new RelativeLayout(context);
		container.setBackgroundColor(Color.rgb(214, 214, 214));
		// Row height is fixed at 60dp instead of wrapping its content, and width fills the list.
		container.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, minHeight));

		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setBackgroundDrawable(BitmapResizer.createSelector(sBg, bg));
		RelativeLayout.LayoutParams selfParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Leaves a 5dp gap on the left, top and right but none at the bottom, so the inner layout
		// reaches the container's bottom edge.
		selfParams.setMargins(margin, margin, margin, 0);

		container.addView(contentLayout, selfParams);

		commentView = new TextView(context);
		commentView.setSingleLine(true);
		commentView.setTextColor(Color.rgb(136, 136, 136));

		LinearLayout.LayoutParams commentViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout.addView(commentView, commentViewParams);
	}
}
