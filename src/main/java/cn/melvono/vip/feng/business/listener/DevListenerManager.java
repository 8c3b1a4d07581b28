package cn.melvono.vip.feng.business.listener;

import cn.melvono.vip.feng.dao.util.DevListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分监听器管理: tells every DevListener of points earned or of a failure.
 */
public class DevListenerManager {
	/**
	 * Not synchronized and never emptied. A listener added twice is called twice, and adding one
	 * while notifying throws ConcurrentModificationException.
	 */
	private List<DevListener> listeners = new ArrayList<DevListener>();

	public void addListener(DevListener listener) {
		listeners.add(listener);
	}

	/** The argument is the score just earned. */
	public void notifySucceed(int score) {
		for (DevListener listener : listeners) {
			listener.onDevSucceed(score);
		}
	}

	public void notifyFailed(String message) {
		for (DevListener listener : listeners) {
			listener.onDevFailed(message);
		}
	}
}
