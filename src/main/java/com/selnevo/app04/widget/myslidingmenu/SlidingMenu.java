package com.selnevo.app04.widget.myslidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A content view above two menus: sliding the content right shows the menu (left), sliding it
 * left shows the secondary menu (right). Each menu is as wide as the view less the behind offset.
 * Touch modes above: 0 drags start at the edges only, 1 anywhere, 2 never.
 */
public class SlidingMenu extends FrameLayout {
	/**
	 * Only this mode lets the content be dragged to the secondary menu.
	 */
	public static final int LEFT_RIGHT = 2;
	private View mMenu, mSecondaryMenu, mContent;
	private int mMode, mBehindOffset, mTouchModeAbove;
	private boolean mFadeEnabled;
	private float mFadeDegree, mBehindScrollScale;
	/** The side shown: 1 menu, -1 secondary menu, 0 content. */
	private int mShown;
	/** The content's current shift in pixels, positive towards the right. */
	private float mOffset;
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	void setContent(View content) {
		if (mContent != null)
			removeView(mContent);
		mContent = content;
		addView(content);
	}

	void setMenu(int layoutResID) {
		mMenu = addMenu(layoutResID, Gravity.LEFT);
	}

	public void setSecondaryMenu(int layoutResID) {
		mSecondaryMenu = addMenu(layoutResID, Gravity.RIGHT);
	}

	private View addMenu(int layoutResID, int gravity) {
		View menu = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		// The margin on the far side leaves mBehindOffset pixels of content in view. A width of
		// 400 with an offset of 100 gives a 300 px menu.
		if (gravity == Gravity.LEFT)
			params.rightMargin = mBehindOffset;
		else
			params.leftMargin = mBehindOffset;
		// Hidden until the content moves off it.
		menu.setVisibility(View.INVISIBLE);
		// Index 0 keeps every menu below the content.
		addView(menu, 0, params);
		return menu;
	}

	public boolean isMenuShowing() {
		return mShown == 1;
	}

	public boolean isSecondaryMenuShowing() {
		return mShown == -1;
	}

	/** Closes the menu that is shown, or else shows the menu. */
	public void toggle() {
		// Toggling only ever opens the left menu.
		moveTo(mShown != 0 ? 0 : 1, true);
	}

	public void showMenu(boolean animate) {
		moveTo(1, animate);
	}

	public void showSecondaryMenu(boolean animate) {
		moveTo(-1, animate);
	}

	private int menuWidth() {
		return getWidth() - mBehindOffset;
	}

	private void moveTo(int side, boolean animate) {
		// mShown changes at once, before any animation finishes.
		mShown = side;
		// Side 1 gives +menuWidth, -1 gives -menuWidth and 0 gives 0.
		float target = side * menuWidth();
		if (!animate) {
			setOffset(target);
			return;
		}
		// Starts from the current offset, so a released drag continues smoothly.
		ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/** Shifts the content; the uncovered menu fades in and scrolls in as set. */
	private void setOffset(float offset) {
		mOffset = offset;
		mContent.setTranslationX(offset);
		// open runs from 0 when closed to 1 when fully open. A menu of zero width counts as open.
		// Width 300 with offset 150 gives 0.5.
		float open = menuWidth() > 0 ? Math.abs(offset) / menuWidth() : 1;
		for (View menu : new View[] { mMenu, mSecondaryMenu }) {
			if (menu == null)
				continue;
			boolean left = menu == mMenu;
			// Only the menu on the side the content moved away from is visible.
			menu.setVisibility(left && offset > 0 || !left && offset < 0 ? View.VISIBLE : View.INVISIBLE);
			// With a fade degree of 0.4, alpha goes from 0.6 when closed to 1 when open.
			menu.setAlpha(mFadeEnabled ? 1 - mFadeDegree * (1 - open) : 1);
			// The menu is shifted outward by (1 - open) * width * scale. With scale 0.25, width
			// 300 and half open, that is 37.5 px. It reaches 0 when fully open.
			menu.setTranslationX((left ? -1 : 1) * (1 - open) * menuWidth() * mBehindScrollScale);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps a shown menu fully open at the new width. Before setContent there is nothing to
		// move.
		if (mContent != null)
			setOffset(mShown * menuWidth());
	}

	/** A horizontal drag starts when the touch mode allows it; closing an open menu always can. */
	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		// An open menu can always be dragged. Touch mode 0 needs the down in the outer tenth of
		// the width: below 40 or above 360 px for a width of 400.
		boolean allowed = mShown != 0 || mTouchModeAbove == 1
				|| mTouchModeAbove == 0 && (mDownX < getWidth() / 10 || mDownX > getWidth() * 9 / 10);
		// The move must pass the touch slop and be more horizontal than vertical.
		return allowed && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// a touch on the content beside an open menu closes that menu
			return mShown != 0 && ev.getX() >= mOffset && ev.getX() <= getWidth() + mOffset;
		case MotionEvent.ACTION_MOVE:
			// Once a drag starts, it holds for the rest of the gesture.
			mDragging = mDragging || startDrag(ev);
			break;
		}
		// Returning true takes the rest of the gesture away from the children.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A move that has not started a drag changes nothing.
			if (!mDragging && !(mDragging = startDrag(ev)))
				break;
			// The secondary menu can be reached only in LEFT_RIGHT mode with one set. Without a
			// left menu, the content cannot move right.
			float min = mMode == LEFT_RIGHT && mSecondaryMenu != null ? -menuWidth() : 0;
			float max = mMenu != null ? menuWidth() : 0;
			// The offset follows the finger by its change since the last move, clamped to [min,
			// max].
			setOffset(Math.max(min, Math.min(max, mOffset + ev.getX() - mLastX)));
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float half = menuWidth() / 2f;
			// A tap without a drag closes the menu. A drag settles on the side it passed half the
			// menu width on (beyond 150 px for a 300 px menu), or else back on the content.
			moveTo(!mDragging ? 0 : mOffset > half ? 1 : mOffset < -half ? -1 : 0, true);
			mDragging = false;
			break;
		}
		// Always true, so the whole gesture comes here, including the up.
		return true;
	}
}
