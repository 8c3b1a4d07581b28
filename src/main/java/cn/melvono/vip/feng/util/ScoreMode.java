package cn.melvono.vip.feng.util;

/**
 * 积分模式: the group (0 安装, 1 再次体验, 2 曾下载) of the row last clicked on the wall.
 */
public class ScoreMode {
	/**
	 * Static, so the last click anywhere decides the mode. It is 0 until a row is clicked.
	 */
	public static int mode = 0;
}
