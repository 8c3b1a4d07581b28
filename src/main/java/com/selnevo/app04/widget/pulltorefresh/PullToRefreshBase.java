/*
 * Stacks a zero-height header TextView, the refreshable view and a zero-height footer vertically.
 * checkPull picks the header or footer once a move passes the touch slop at an end the subclass
 * confirms. From then the pull is intercepted and the indicator grows by half the finger distance.
 * On release the indicator either closes or stays at the threshold while refreshing, and no pull
 * starts while refreshing.
 */
package com.selnevo.app04.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevo.app04.R;

/**
 * A view between a header and a footer: pulling it down at its start or up at its end opens the
 * header or footer, and letting go past the threshold reports a refresh to the listener, which
 * calls onRefreshComplete when done. Both pulls work unless the mode is DISABLED.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public static enum Mode {
		DISABLED, BOTH
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	T mRefreshableView;
	/**
	 * mPulling is the indicator being pulled open, or null when no pull has started.
	 */
	private TextView mHeader, mFooter, mPulling;
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mDownY;
	private final int mTouchSlop, mThreshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The threshold is 60 dp in pixels. At density 2 that is 120 px, so the finger must travel
		// 240 px, since the indicator grows at half the finger distance.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mFooter = new TextView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Weight 1 gives the refreshable view all the space the indicators leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeader.setGravity(Gravity.CENTER);
		mFooter.setGravity(Gravity.CENTER);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		// Both indicators are closed, whichever end started the refresh.
		setIndicator(mHeader, 0, R.string.pull_to_refresh);
		setIndicator(mFooter, 0, R.string.pull_to_refresh);
	}

	private void setIndicator(TextView indicator, int height, int text) {
		indicator.getLayoutParams().height = height;
		indicator.setText(text);
		indicator.requestLayout();
	}

	/** Picks the header or footer once a pull passes the touch slop at the matching end. */
	private boolean checkPull(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing)
			return false;
		// A new down event resets the start point and forgets any earlier pull.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPulling = null;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPulling == null) {
			float dy = ev.getY() - mDownY;
			// The sign of dy chooses the end, and the subclass must confirm its content is at that
			// end.
			if (dy > mTouchSlop && isReadyForPullStart())
				mPulling = mHeader;
			else if (dy < -mTouchSlop && isReadyForPullEnd())
				mPulling = mFooter;
		}
		return mPulling != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return checkPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!checkPull(ev))
			return ev.getAction() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED && !mRefreshing;
		int height = (int) Math.abs(ev.getY() - mDownY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setIndicator(mPulling, height, height >= mThreshold ? R.string.release_to_refresh : R.string.pull_to_refresh);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing short of the threshold, or with no listener, closes the indicator.
			// Otherwise it stays open at the threshold height until onRefreshComplete.
			if (height < mThreshold || mListener == null) {
				setIndicator(mPulling, 0, R.string.pull_to_refresh);
			} else {
				mRefreshing = true;
				setIndicator(mPulling, mThreshold, R.string.refreshing);
				if (mPulling == mHeader)
					mListener.onPullDownToRefresh(this);
				else
					mListener.onPullUpToRefresh(this);
			}
			mPulling = null;
			break;
		}
		return true;
	}
}
