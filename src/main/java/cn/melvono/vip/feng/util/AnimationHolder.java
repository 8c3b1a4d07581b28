package cn.melvono.vip.feng.util;

/**
 * 动画类型 of the mini and the interactive ads (AdsManager.ADS_ANIMI_*).
 */
public class AnimationHolder {
	public static int miniAnimType = 0;
	public static int interactiveAnimType = 0;
}
