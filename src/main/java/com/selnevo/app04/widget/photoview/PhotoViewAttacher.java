package com.selnevo.app04.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches the touches on an ImageView and hands a confirmed single tap to its
 * OnViewTapListener.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(), this);
		// This replaces any touch listener set on the view earlier.
		imageView.setOnTouchListener(this);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result decides whether the view consumes the event.
		return mGestureDetector.onTouchEvent(event);
	}

	// The down event is taken so that the rest of the gesture comes here too.
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// This callback waits out the double-tap timeout, so a double tap is not reported as a
		// tap.
		if (mViewTapListener != null)
			mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
		return true;
	}

	/** Told of a single tap on the view, with its position in the view. */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
