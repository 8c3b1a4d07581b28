/*
 * Callback for the roulette ads, which receives a channel string.
 */
package cn.melvono.vip.feng.ui.util;

/**
 * 轮盘广告监听器
 */
public interface DevRouletteListener {
	void onRouletteListener(String channel);
}
