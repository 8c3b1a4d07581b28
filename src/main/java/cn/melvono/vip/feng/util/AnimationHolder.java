/*
 * Holds the animation type chosen for the mini and the interactive banners and turns a type into
 * the pair of switching animations for a ViewFlipper. The views call setAnimations with their own
 * static field each time they set their animation type, so changing a field affects only the
 * banners that are set up after it changes.
 */
package cn.melvono.vip.feng.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import cn.melvono.vip.feng.ui.AdsManager;

/**
 * 动画类型 of the mini and the interactive ads (AdsManager.ADS_ANIMI_*).
 */
public class AnimationHolder {
	/**
	 * Any value that matches no case below, possibly including this 0, gets the default vertical
	 * slide.
	 */
	public static int miniAnimType = 0;
	public static int interactiveAnimType = 0;

	/** Sets the flipper's switching animations for the type (AdsManager.ADS_ANIMI_*). */
	public static void setAnimations(ViewFlipper flipper, int type) {
		Animation in;
		Animation out;
		switch (type) {
		case AdsManager.ADS_ANIMI_LEFT:
			in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, 0, 0, 0, 0);
			out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, 0, 0, 0, 0);
			break;
		case AdsManager.ADS_ANIMI_FADE:
			in = new AlphaAnimation(0, 1);
			out = new AlphaAnimation(1, 0);
			break;
		case AdsManager.ADS_ANIMI_ROTATION:
			in = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			out = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			break;
		default:
			in = new TranslateAnimation(0, 0, 0, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			out = new TranslateAnimation(0, 0, 0, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
			break;
		}
		// Both halves last 500 ms, well inside the 5-second interval the banners use.
		in.setDuration(500);
		out.setDuration(500);
		flipper.setInAnimation(in);
		flipper.setOutAnimation(out);
	}
}
