package cn.melvono.vip.feng.util;

import java.util.List;
import java.util.Map;

/**
 * 全局状态. The maps and the list are created by AdDownloader and dropped by AdsManager.onDestroy.
 */
public class GlobalState {
	/** 下载中的广告: 包名 → DevAdsVo */
	public static Map dataMap = null;
	/** 已安装、等待获取积分的广告: 包名 → DevAdsVo */
	public static Map cacheMap = null;
	/** 获取积分失败的应用: 包名 → 包名 */
	public static Map imageMap = null;
	/** 下载通知的id (Integer) */
	public static List itemList = null;
	public static int pageIndex = 0;
	/** 渠道, sent as player_id */
	public static String channel = "";
	/** 1 积分墙, 2 轮盘, 3 打开的应用 */
	public static int selectedIndex = 0;
	/** 应用需运行的秒数 */
	public static int openTime = 20;
}
