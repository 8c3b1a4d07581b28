package com.selnevo.app04.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for one picture, fitted to the view; a single tap on it is reported to the
 * OnViewTapListener set here.
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attr) {
		super(context, attr);
		// FIT_CENTER scales the whole picture to fit inside the view and keeps its aspect ratio.
		setScaleType(ScaleType.FIT_CENTER);
		// The attacher takes over this view's touch listener.
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}
}
