/*
 * Builds one ad row in code and keeps references to the views that DevAdsAdapter fills on each
 * bind. A grey RelativeLayout root holds a horizontal row with the icon and a vertical column. The
 * column wraps a RelativeLayout in which the action button sits on the right, the title sits to
 * its left, and the subtitle and status lines sit under the title. Numeric view ids let the
 * RelativeLayout rules refer to siblings, and every size comes from a dp value converted through
 * the adapter's ScreenUtil.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.business.drawable.BitmapResizer;

class AdChildViewHolder {

	// 根布局
	RelativeLayout root = null;

	// 软件图标
	LinearLayout contentRow = null;
	ImageView iconView;
	/**
	 * Height of the action button in pixels, from 35dp; the icon uses the 50dp height instead.
	 */
	int iconSize;

	// 打开软件（开始）
	Button actionButton;

	// 软件名称
	TextView titleView;

	// 离下次开启软件时间。
	TextView subtitleView;

	// 离签到时间。
	TextView statusView;
	
	/**
	 * Read for the adapter's context, ScreenUtil and image loader while the views are built.
	 */
	final DevAdsAdapter adapter;

	public AdChildViewHolder(DevAdsAdapter adapter, Context context) {
		this.adapter = adapter;
		

		int padding = this.adapter.dimensionHelper.dpToPx(context, 8);
		this.iconSize = this.adapter.dimensionHelper.dpToPx(this.adapter.context, 35);
		// 左右留白
		int margin = this.adapter.dimensionHelper.dpToPx(context, 5);
		// 右下字距边框
		int margin2 = this.adapter.dimensionHelper.dpToPx(context, 4);
		// 内生高
		int height = this.adapter.dimensionHelper.dpToPx(context, 50);
		// 图标向左移
		int iconMoveLeft = this.adapter.dimensionHelper.dpToPx(context, 8);
		// 上下留白（未使用）
		int iconMove = this.adapter.dimensionHelper.dpToPx(context, 3);
		// 名称向左移
		int titleMove = this.adapter.dimensionHelper.dpToPx(context, 5);

		// The ids 1 to 6 are what the layout rules below point at: 4 is the action button and 5 is
		// the title.
		root = new RelativeLayout(context);
		root.setId(1);
		root.setBackgroundColor(Color.rgb(214, 214, 214));

		// Uses AbsListView parameters because this root is returned directly as a list row; width
		// fills the list and height wraps the content.
		android.widget.AbsListView.LayoutParams rootParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(rootParams);

		// 抽屉布局，内嵌LinearLayout
		contentRow = new LinearLayout(context);
		contentRow.setId(2);
		contentRow.setOrientation(LinearLayout.HORIZONTAL);

		Drawable bg = this.adapter.imageLoader.loadDrawable("ge_list_bg_unpressed.9.png");
		Drawable sBg = this.adapter.imageLoader.loadDrawable("ge_list_bg_pressed.9.png");

		// The pressed image goes first and the normal image second, so the row background changes
		// while it is touched.
		contentRow.setBackgroundDrawable(BitmapResizer.createSelector(sBg, bg));
		RelativeLayout.LayoutParams contentRowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// A 5dp margin on every side lets the grey root show around the row as a gap between rows.
		contentRowParams.setMargins(margin, margin, margin, margin);

		root.addView(contentRow, contentRowParams);

		// 图标
		iconView = new ImageView(context);
		iconView.setId(3);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iconView.setContentDescription("第七传媒");

		// The icon is square, with the 50dp height as both its width and its height.
		int iconLastSize = height;
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				iconLastSize, iconLastSize);

		iconParams.leftMargin = iconMoveLeft;
		iconParams.topMargin = margin;
		iconParams.bottomMargin = margin;

		contentRow.addView(iconView, iconParams);

		// 此容器用于管理三个Text， 并且此容器内嵌于一个水平布局LinearLayout中

		LinearLayout contentCol2 = new LinearLayout(context);
		contentCol2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contentCol2Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentCol2Params.leftMargin = titleMove;

		// 屏幕由内向外占据顺序:RelativeLayout--->LinearLayout(contentRow
		// LinearLayout.HORIZONTAL)--->LinearLayout(contentCol2
		// LinearLayout.VERTICAL)
		contentRow.addView(contentCol2, contentCol2Params);

		RelativeLayout contentCol2RL = new RelativeLayout(context);
		contentCol2RL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		contentCol2.addView(contentCol2RL);

		actionButton = new Button(context);
		actionButton.setId(4);
		actionButton.setPadding(padding, padding, padding, padding);
		actionButton.setTextColor(Color.rgb(84, 74, 0));
		actionButton.setTextSize(15);

		// Button height is iconSize (35dp); its width follows its text.
		RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);

		actionButtonParams.rightMargin = margin;
		actionButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		Drawable buttonBg = this.adapter.imageLoader.loadDrawable("ge_down.png");
		int height1 = buttonBg.getIntrinsicHeight();

		Drawable pressedButtonBg = this.adapter.imageLoader.loadDrawable("ge_down_pressed.png");
		actionButton.setBackgroundDrawable(BitmapResizer.createSelector(pressedButtonBg, buttonBg));
		contentCol2RL.addView(actionButton,actionButtonParams);

		// 软件名称
		titleView = new TextView(context);
		titleView.setId(5);
		titleView.setSingleLine(true);
		// The title stays on one line, at most 7 ems wide, and is cut with an ellipsis at the end.
		titleView.setMaxEms(7);
		titleView.setEllipsize(TextUtils.TruncateAt.END);

		titleView.setTextColor(Color.rgb(85, 85, 85));
		titleView.setTextSize(17);

		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Together with LEFT_OF id 4, the title spans only the space left of the button, so long
		// names do not run under it.
		titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		// 位于ActionButton左侧
		titleViewParams.addRule(RelativeLayout.LEFT_OF, 4);

		titleViewParams.topMargin = padding;
		titleViewParams.leftMargin = margin;

		contentCol2RL.addView(titleView, titleViewParams);

		// 离下次启动软件时间。
		subtitleView = new TextView(context);
		subtitleView.setId(6);
		subtitleView.setSingleLine(true);

		subtitleView.setTextColor(Color.rgb(136, 136, 136));

		RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subtitleParams.leftMargin = margin;
		subtitleParams.topMargin = margin2;
		// Id 5 is the title, so the subtitle starts on the line below it.
		subtitleParams.addRule(RelativeLayout.BELOW, 5);

		contentCol2RL.addView(subtitleView, subtitleParams);

		// 离下次签到时间。隐藏不显示
		statusView = new TextView(context);
		// Has no id and no rule tied to the subtitle; it sits below the title at the right edge
		// and shares that line with the subtitle.
		statusView.setSingleLine(true);

		statusView.setTextColor(Color.rgb(136, 136, 136));

		RelativeLayout.LayoutParams statusViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusViewParams.leftMargin = margin;
		statusViewParams.topMargin = margin2;
		statusViewParams.addRule(RelativeLayout.BELOW, 5);
		// The adapter hides this view on every bind and shows it only for the sign-in states.
		statusViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		contentCol2RL.addView(statusView, statusViewParams);

	}
}
