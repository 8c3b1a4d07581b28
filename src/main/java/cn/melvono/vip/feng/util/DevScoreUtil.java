package cn.melvono.vip.feng.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 积分工具: the score, its unit and its rate live in the preferences "spname". The unit is kept
 * under "buttonunit", which the wall's parser reads too.
 */
public class DevScoreUtil {
	private static DevScoreUtil instance = null;

	/**
	 * The context is ignored here. Each method takes its own context to reach the preferences.
	 */
	public static synchronized DevScoreUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DevScoreUtil();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("spname", Context.MODE_PRIVATE);
	}

	public int getScore(Context context) {
		return prefs(context).getInt("score", 0);
	}

	public synchronized boolean addScore(Context context, int score) {
		// Synchronized with minusScore so that read-then-write pairs on this instance cannot
		// interleave. setDefalutScore is not synchronized.
		return prefs(context).edit().putInt("score", getScore(context) + score).commit();
	}

	/**
	 * 减少积分, false when fewer points are held than asked; the score is then kept.
	 */
	public synchronized boolean minusScore(Context context, int score) {
		int held = getScore(context);
		// For example, asking for 30 with 20 held returns false and leaves 20, while asking for 20
		// leaves 0.
		if (held < score) {
			return false;
		}
		return prefs(context).edit().putInt("score", held - score).commit();
	}

	public void setDefalutScore(Context context, int score) {
		prefs(context).edit().putInt("score", score).commit();
	}

	public void setSocreUnit(Context context, String unit) {
		prefs(context).edit().putString("buttonunit", unit).commit();
	}

	public String getScoreUnit(Context context) {
		return prefs(context).getString("buttonunit", "金币");
	}

	public String getScoreText(Context context) {
		return getScoreUnit(context);
	}

	public void setScoreConvertionRate(Context context, float rate) {
		prefs(context).edit().putFloat("rate", rate).commit();
	}

	public float getScoreConvertionRate(Context context) {
		// The rate is 1.0 when it was never set.
		return prefs(context).getFloat("rate", 1.0F);
	}

	public float getScoreRate(Context context) {
		return getScoreConvertionRate(context);
	}

	public float getRate(Context context) {
		return getScoreConvertionRate(context);
	}
}
