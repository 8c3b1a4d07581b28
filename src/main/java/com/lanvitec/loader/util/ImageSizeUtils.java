/*
 * Computes decoding sizes: how much to subsample a bitmap, what size to aim for from a view, and
 * what final scale to apply. The bound comes from one static maximum size, read from GL when the
 * class loads.
 */
package com.lanvitec.loader.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {
	private static ImageSize maxSize;
	
	/**
	 * Maximum texture size reported by the GPU, but never less than 2048.
	 */
	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxSizeInt = Math.max(maxTextureSize[0], 2048);
		maxSize = new ImageSize(maxSizeInt, maxSizeInt);
	}

	private ImageSizeUtils() {
	}

	public static int computeMaxSampleSize(ImageSize imageSize) {
		int w = imageSize.getWidth();
		int h = imageSize.getHeight();
		int maxW = maxSize.getWidth();
		int maxH = maxSize.getHeight();

		// This is the smallest factor that brings each side within maxSize. For example, 5000x3000
		// against 2048 gives ceil(2.44)=3 and ceil(1.46)=2, so the result is 3.
		return Math.max((int) Math.ceil((float) w / maxW), (int) Math.ceil((float) h / maxH));
	}
	
	public static int computeSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType,
			boolean powerOf2Scale) {
		int sampleSize = 1;

		int imgWidth = imageSize.getWidth();
		int imgHeight = imageSize.getHeight();
		int reqWidth = targetSize.getWidth();
		int reqHeight = targetSize.getHeight();

		int widthScale = imgWidth / reqWidth;
		int heightScale = imgHeight / reqHeight;

		// FIT_INSIDE halves while either side is at least twice its target, and CROP halves only
		// while both are. For example, 1000x800 to 300x300 with FIT_INSIDE halves once to 500x400
		// (sample 2). Without power-of-two scaling, CROP takes min(3, 2) = 2.
		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					while (imgWidth / 2 >= reqWidth || imgHeight / 2 >= reqHeight) {
						imgWidth /= 2;
						imgHeight /= 2;
						sampleSize *= 2;
					}
				} else {
					sampleSize = Math.max(widthScale, heightScale);
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					while (imgWidth / 2 >= reqWidth && imgHeight / 2 >= reqHeight) {
						imgWidth /= 2;
						imgHeight /= 2;
						sampleSize *= 2;
					}
				} else {
					sampleSize = Math.min(widthScale, heightScale);
				}
				break;
			default:
				break;
		}

		// Integer division gives 0 when the image is smaller than the target, and this clamps that
		// to 1.
		return sampleSize >= 1? sampleSize: 1;
	}


	public static ImageSize createTargetSize(ImageAware imageAware, ImageSize maxImageSize) {
		int width = imageAware.getWidth();
		// A width or height of zero or less falls back to the maximum size.
		if (width <= 0) width = maxImageSize.getWidth();

		int height = imageAware.getHeight();
		if (height <= 0) height = maxImageSize.getHeight();

		return new ImageSize(width, height);
	}

	public static float computeScale(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int srcWidth = imageSize.getWidth();
		int srcHeight = imageSize.getHeight();
		int destWidth = targetSize.getWidth();
		int destHeight = targetSize.getHeight();

		float widthScale = (float) srcWidth / destWidth;
		float heightScale = (float) srcHeight / destHeight;

		// One side keeps its target length and the other is derived to keep the aspect ratio. For
		// example, 1000x500 into 200x200 with FIT_INSIDE gives ratios 5 and 2.5, so height becomes
		// 500/5 = 100 and the scale is 200/1000 = 0.2.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
		}

		
		// Without power-of-two scaling only shrinking is returned; with it, any change to both
		// sides is returned, growth included.
		if ((!powerOf2Scale && destWidth < srcWidth && destHeight < srcHeight) || (powerOf2Scale && destWidth != srcWidth && destHeight != srcHeight)) {
			return (float) destWidth / srcWidth;
		} else {
			return 1;
		}
	}

}
