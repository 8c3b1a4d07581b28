/*
 * Shows a row of action views in a focusable popup below an anchor view. Each addActionItem
 * inflates one view, appends it and records its index as its position. A click dismisses the
 * popup, then passes the position and the action id to the listener.
 */
package com.selnevo.app04.widget.actionview;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnevo.app04.R;

/**
 * A popup over a view with a row of actions; a click on one closes it and tells the listener.
 */
public class QuickAction {
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	Context context;
	LinearLayout mTrack;
	PopupWindow popup;
	boolean animateTrack = true;
	OnActionItemClickListener listener;

	public QuickAction(Context context) {
		this.context = context;
		mTrack = new LinearLayout(context);
		popup = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		// Focus, outside touches and a background drawable together let a tap outside the popup or
		// the back key close it.
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new PaintDrawable());
	}

	public void addActionItem(final ActionItem item) {
		// The child count before adding is this item's index, so positions run 0, 1, 2 in the
		// order items are added.
		final int pos = mTrack.getChildCount();
		TextView view = (TextView) View.inflate(context, R.layout.action_item, null);
		view.setText(item.title);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the listener is called.
				popup.dismiss();
				if (listener != null)
					listener.onItemClick(QuickAction.this, pos, item.actionId);
			}
		});
		mTrack.addView(view);
	}

	/** Whether the row of actions slides in when shown. */
	public void mAnimateTrack(boolean animateTrack) {
		this.animateTrack = animateTrack;
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	/** Shows the actions just below anchor. */
	public void show(View anchor) {
		// The slide-in animation restarts on the row each time the popup is shown, unless it is
		// turned off.
		if (animateTrack)
			mTrack.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
		popup.showAsDropDown(anchor);
	}
}
