/*
 * AdsManager is a single shared object that checks the host's setup values and prepares the
 * device, token and score helpers. It also starts a download service and registers a
 * package-install receiver. Each loader fills a RequestVo with a parser, URL, ads type and display
 * options, then passes it with a matching callback to the inherited getDataFromServer. Score calls
 * go through the DevScoreUtil instance and listeners through the DevListenerManager, and init
 * creates both, so init must come before those calls. Much of the state sits in public static
 * fields, and onDestroy reverses the init steps.
 */
package cn.melvono.vip.feng.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.business.listener.DevListenerManager;
import cn.melvono.vip.feng.dao.factory.ParserFactory;
import cn.melvono.vip.feng.dao.util.DevListener;
import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.util.AdEventDispatcher;
import cn.melvono.vip.feng.ui.view.InteractiveAdsView;
import cn.melvono.vip.feng.ui.view.MiniAdsView;
import cn.melvono.vip.feng.ui.view.TableScreenAdsView;
import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.util.AnimationHolder;
import cn.melvono.vip.feng.util.DeviceInfo;
import cn.melvono.vip.feng.util.DevInstallGetter;
import cn.melvono.vip.feng.util.DevJiFenService;
import cn.melvono.vip.feng.util.DevScoreUtil;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.ServerUrls;
import cn.melvono.vip.feng.util.TaskExecutor;
import cn.melvono.vip.feng.util.TokenManager;
import cn.melvono.vip.feng.vo.AdsParamsVo;
import cn.melvono.vip.feng.vo.DevAdsVo;
import cn.melvono.vip.feng.vo.RequestVo;

import com.sevensdk.ge.service.DownService;

import java.util.List;

/**
 * 广告管理类.<br><br>
 * 
 * 1.该类的主要功能是对积分模块的各种方法提供外部访问接口并记录全局状态; <br>
 * 2. 该类的所有方法访问都是基于AdsManager创建实例对象的方式
 * 
 */
public class AdsManager extends AdsDataLoader {
	/** 使用系统Notification方式进行文件缓存与下载的标记. */
	public final static int DEV_DOWN_STYLE_SYSTEM = 0;
	/** 使用自定义Notification方式进行文件缓存与下载的标记. */
	public final static int DEV_DOWN_STYLE_CUSTOM = 1;

	/** 使用从上而下的方式显示与隐藏广告View标记. */
	public final static int ADS_ANIMI_UP = 0;
	/** 使用从左方式显示与隐藏广告View标记. */
	public final static int ADS_ANIMI_LEFT = 1;
	/** 使用淡入淡出方式显示与隐藏广告View标记. */
	public final static int ADS_ANIMI_FADE = 2;
	/** 使用旋转方式显示与隐藏广告View标记. */
	public final static int ADS_ANIMI_ROTATION = 3;

	/**
	 * Messages for the argument checks at the start of both init overloads.
	 */
	private static final String INIT_ERROR_UID_IS_NULL = "userID can not be initialized with null";
	private static final String INIT_ERROR_CHANNELID_IS_NULL = "channelID can not be initialized with null";
	private static final String INIT_ERROR_SCORE_UNIT_IS_NULL = "scoreUnit can not be initialized with null";
	private static final String INIT_ERROR_SCORE_RATES_IS_SMALLER_THEN_ZERO = "scoreRates can not be initialized smaller then 0";
	private static final String INIT_ERROR_DEFAULT_SOCRE_IS_SMALLER_THEN_ZERO = "defaultScore can not be initialized smaller then 0";

	/**
	 * Both init overloads reset this to DEV_DOWN_STYLE_SYSTEM, so a style chosen earlier does not
	 * survive a later init.
	 */
	public static int DEV_DOWN_STYLE = DEV_DOWN_STYLE_SYSTEM;
	/**
	 * Replaced by the uid passed to init.
	 */
	public static String DEV_UID = "10000";
	/**
	 * init starts the service only while this is null, and unbindService cancels all of its
	 * downloads when it is set.
	 */
	public static DownService downService = null;
	private static DeviceInfo devDevice = null;
	/**
	 * unbindService sets this back to null after unbinding, so a second unbind attempt is skipped.
	 */
	public static ServiceConnection conn = null;
	/**
	 * These switches are static, so every caller in the process sees the same values; the setters
	 * below return this for chaining.
	 */
	static public boolean isDevOpenTest = true;
	static public boolean isDevOpenList = false;
	static public boolean isDevShowRemindScore = true;
	static public boolean isDevOpenIntegralWallScore = true;
	static public boolean isShowScore = true;
	static public int isDevIntegraWallOrNormalGE = 0;
	private static TokenManager devNetUtil = null;
	public static DevListenerManager listenerManager = null;
	public static AdEventDispatcher pkgListListenerManager = null;
	/**
	 * Stored only on the first getAdsManager call; the contexts passed to later calls are ignored,
	 * and score, receiver, notification and points-wall calls all use this one.
	 */
	static Context context = null;
	private static AdsManager adsManager = null;
	/**
	 * Null until init runs, so the score methods must not be called before init.
	 */
	private DevScoreUtil devscoreUtil = null;
	MiniAdsView miniView = null;
	InteractiveAdsView interView = null;
	/**
	 * Holds the receiver most recently registered by initBroadCast; unRegistReciver clears it.
	 */
	private DevInstallGetter reciver = null;

	// 默认参数
	private int miniAdsNum = 0;
	private int miniAdsAnim = 0;
	/**
	 * A count of 0 means "not set": the default loaders store 5 in its place, and the setters
	 * clamp values to 1..15, so a setter never brings it back to 0.
	 */
	private int interactiveAdsNum = 0;
	private int interactiveAdsAnim = 0;
	/**
	 * These stay null until setMiniOptionParams or setInteractiveOptionParams creates them, and
	 * are passed into requests as they are, null included.
	 */
	private AdsParamsVo miniParams = null;
	private AdsParamsVo interactiveParams = null;

	// 插屏数据缓冲
	List tableAdsData = null;

	/**
	 * showTableScreenAds builds a new view on every call, and closeTableScreenAds dismisses the
	 * current one.
	 */
	private TableScreenAdsView tableScreenView = null;

	/**
	 * Runs once under the singleton, and that single run assigns a new shared AdEventDispatcher.
	 */
	private AdsManager() {
		AdEventDispatcher.instance = new AdEventDispatcher();
	}

	/**
	 * 绑定service
	 */
	private static void bindService() {
		// Start-up of the service is wrapped in a DownServiceStarter task and given to the shared
		// TaskExecutor.
		DownServiceStarter startServiceTask = new DownServiceStarter();
		TaskExecutor.getInstance().execute(startServiceTask);
	}

	/**
	 * A map is cleared and set to null only when it has entries; an empty map stays in place, not
	 * null.
	 */
	private void clearDownCache() {
		if (GlobalState.dataMap != null && GlobalState.dataMap.size() > 0) {
			GlobalState.dataMap.clear();
			GlobalState.dataMap = null;
		}
		if (GlobalState.cacheMap != null && GlobalState.cacheMap.size() > 0) {
			GlobalState.cacheMap.clear();
			GlobalState.cacheMap = null;
		}
		if (GlobalState.imageMap != null && GlobalState.imageMap.size() > 0) {
			GlobalState.imageMap.clear();
			GlobalState.imageMap = null;
		}
		// 清除Notification
		if (GlobalState.itemList != null && GlobalState.itemList.size() > 0) {
			// itemList holds notification ids as Integer values; each id is cancelled before the
			// list is dropped, and a non-Integer entry would throw, which finalize catches and
			// logs.
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			for (int i = 0; i < GlobalState.itemList.size(); i++) {
				mNotificationManager.cancel((Integer) GlobalState.itemList.get(i));
			}
			GlobalState.itemList.clear();
			GlobalState.itemList = null;
		}
	}

	/**
	 * This takes a Context argument, so it is a plain overload and not Object.finalize();
	 * onDestroy calls it. One try covers all four steps, so if an early step throws, the later
	 * ones are skipped.
	 */
	private void finalize(Context context) {
		try {
			unbindService(context);// 释放service
			unRegistReciver(context);// 释放广播
			stopGetScoreTask();// 停止获取积分service
			clearDownCache();
		} catch (Exception e) {
			Logger2.error("AdsManager", e);
		}
	}

	/**
	 * Created lazily on the first call. Later calls return the same instance, whatever context
	 * they pass.
	 */
	public static AdsManager getAdsManager(Context context) {
		if (adsManager == null) {
			AdsManager.context = context;
			adsManager = new AdsManager();
		}
		return adsManager;
	}

	/**
	 * 获取积分与金额的转换率.
	 * 
	 * @return the score convertion rate
	 */

	private float getScoreConvertionRate() {
		return devscoreUtil.getScoreConvertionRate(context);
	}

	/**
	 * 初始化广播接收器.
	 */
	private void initBroadCast() {
		// 创建一个过虑器,表示即将接收的intent匹配格式
		IntentFilter filter = new IntentFilter();
		// Package-added broadcasts carry a "package:" data URI, so the filter must name that
		// scheme to match them. Priority 1000 places this receiver early among ordered receivers.
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		filter.setPriority(1000);
		reciver = new DevInstallGetter();
		context.registerReceiver(reciver, filter);
	}

	private void loadInteractiveAds(Context context, LinearLayout layout,
			int showNumInText, int animType,
			LoadAdsStatusInterface loadStatus, AdsParamsVo params) {

		// Interactive ads use ads type 7. The callback receives the whole RequestVo, so it can
		// read back the layout, item count, animation and params.
		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(ParserFactory.getAdsParser());
		requestVo.setRequestUrl(ServerUrls.getAdInteractiveUrl());
		requestVo.setReturnedDataType(0);
		requestVo.setLinearLayout(layout);
		requestVo.setAdsType(7);
		requestVo.setAdsParams(params);
		requestVo.setItemNum(showNumInText);
		requestVo.setAdsAnimiType(animType);
		getDataFromServer(requestVo, new InteractiveAdsCallback(this,
				requestVo, loadStatus));
	}

	/**
	 * Mini ads use ads type 4.
	 */
	private void loadMiniAds(Context context, LinearLayout layout,
			int showNumInText, int animType, LoadAdsStatusInterface loadStatus,
			AdsParamsVo params) {

		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(ParserFactory.getMiniAdsParser());
		requestVo.setRequestUrl(ServerUrls.getAdminUrl());// Admin Url
		requestVo.setReturnedDataType(0);
		requestVo.setLinearLayout(layout);
		requestVo.setAdsType(4);
		requestVo.setAdsParams(params);
		requestVo.setItemNum(showNumInText);
		requestVo.setAdsAnimiType(animType);
		// The shared animation type is set before the request goes out.
		AnimationHolder.miniAnimType = animType;
		getDataFromServer(requestVo,
				new MiniAdsCallback(this, requestVo, loadStatus));
	}

	/**
	 * 给积分初始化分值<br>
	 * The method sets the score original value.
	 * 
	 * @param defaultScore
	 *            起始积分标量值 the orginal score.
	 */
	private void setDefalutScore(int defaultScore) {
		// pageIndex takes the value on every init. The stored score is written only on the first
		// run, tracked by "isFirstInit" in "spname". For example, init(...,100) on the first
		// launch stores 100, and a later init(...,500) leaves the stored score alone. commit()
		// writes the flag synchronously.
		GlobalState.pageIndex = defaultScore;
		// 判断用户是否首次进入
		SharedPreferences sp = context.getSharedPreferences("spname",
				Context.MODE_PRIVATE);
		boolean isFirstInit = sp.getBoolean("isFirstInit", true);
		if (isFirstInit) {
			devscoreUtil.setDefalutScore(context, defaultScore);
			sp.edit().putBoolean("isFirstInit", false).commit();
		}
	}

	private AdsManager setDownStyle(int style) {
		DEV_DOWN_STYLE = style;
		return this;
	}

	private void setInteractiveParams(AdsParamsVo adsParams) {
		interactiveParams = adsParams;
	}

	private void setMiniParams(AdsParamsVo adsParams) {
		miniParams = adsParams;
	}

	private void setScoreConvertionRate(float rate) {
		devscoreUtil.setScoreConvertionRate(context, rate);
	}

	/**
	 * 设置积分单位
	 * <p>
	 * <br>
	 * 
	 * @param scoreUnit
	 *            The param should be Simplified Chinese or English.
	 */
	private void setSocreUnit(String scoreUnit) {
		devscoreUtil.setSocreUnit(context, scoreUnit);
	}

	/**
	 * The DevJiFenService is stopped with an explicit intent; if it isn't running, the call has no
	 * effect.
	 */
	private void stopGetScoreTask() {
		Intent intent = new Intent(context, DevJiFenService.class);
		context.stopService(intent);
	}

	private void unRegistReciver(Context context) {
		// The field is cleared after unregistering, so a second onDestroy does not unregister
		// again, which Android would reject with IllegalArgumentException.
		if (reciver != null) {
			context.unregisterReceiver(reciver);
			reciver = null;
		}
	}

	private void unbindService(Context context) {
		try {
			if (downService != null) {
				// Downloads in progress are cancelled before the connection is released, and any
				// exception here is only logged.
				downService.cancelDownAll();
			}
			if (conn != null) {
				Logger2.debugWithTag("GENotifiDownLoader", "unbindService");
				context.unbindService(conn);
				conn = null;
			} else {
				Logger2.debugWithTag("GENotifiDownLoader", "conn is null >>"
						+ conn);
			}
		} catch (Exception e) {
			Logger2.errorWithTag("GENotifiDownLoader", "conn is null >>" + conn);
		}
	}

	/**
	 * 增加积分.<br>
	 * 
	 * <br>
	 * 
	 * @param scoreValue
	 *            需要加的分值. The value of score waiting to be added.
	 * 
	 * @return true, if successful false, if failed
	 */
	public boolean addScore(int scoreValue) {
		// Passes the call to DevScoreUtil with the stored context; needs init first.
		return devscoreUtil.addScore(context, scoreValue);
	}

	/**
	 * 关闭插屏广告
	 */
	public void closeTableScreenAds() {
		// Rotates the cached ads: the first item moves to the end, so [A,B,C] becomes [B,C,A] and
		// the next view starts with the next ad. Nothing happens without a current view or with an
		// empty list.
		if (tableAdsData != null && tableAdsData.size() > 0) {
			if (tableScreenView != null) {
				tableScreenView.dismiss();
				DevAdsVo item = (DevAdsVo) tableAdsData.get(0);
				tableAdsData.remove(0);
				tableAdsData.add(tableAdsData.size(), item);
			}
		}
	}

	/**
	 * 下载自定义广告
	 */
	public void diyLoader(Context context, DevAdsVo item) {
		// Each call creates its own downloader for the given item.
		AdDownloader loader = new AdDownloader(context);
		loader.startAdDownload(item);
	}

	public DeviceInfo getDevDevice() {
		// Lazily fetched, though init also assigns it.
		if (devDevice == null) {
			devDevice = DeviceInfo.getInstance();
		}
		return devDevice;
	}

	public TokenManager getDevNetUtil() {
		// Null until init has run.
		return devNetUtil;
	}

	/**
	 * 获取该用户在程序中的积分数值.
	 * 
	 * @return 该用户积分数值
	 */

	public int getScore() {
		return devscoreUtil.getScore(context);
	}

	/**
	 * 获取当前用户的积分单位
	 * 
	 * @return the SocreUnit The Return is Chinese or English word.
	 */
	public String getScoreUnit() {
		return devscoreUtil.getScoreUnit(context);
	}

	/**
	 * 初始化积分.<br>
	 * 
	 * @param uid
	 *            用户ID <br>
	 *            在开发者的网站中,一般是网站服务器维护的用户唯一标识. 这里是应用用户的ID号.
	 * @param publisherId
	 *            渠道ID
	 * @param scoreUnit
	 *            积分单位名称，如“金币”，“点数”等.
	 * @param scoreRates
	 *            现金与积分的转换比率，不能小于0，为0时使用1.
	 * @param defaultScore
	 *            起始积分
	 */
	public AdsManager init(String uid, String publisherId, String scoreUnit,
			float scoreRates, int defaultScore) {
		// A string made only of spaces fails the trim check the same way null or "" does, and any
		// negative rate or score throws. As a result, only a rate of exactly 0 reaches the
		// fallback below and becomes 1.0.
		if ((uid == null) || uid.trim().length() < 1) {
			throw new IllegalArgumentException(INIT_ERROR_UID_IS_NULL);
		}
		if (publisherId == null || publisherId.trim().length() < 1) {
			throw new IllegalArgumentException(INIT_ERROR_CHANNELID_IS_NULL);
		}
		if (scoreUnit == null || scoreUnit.trim().length() < 1) {
			throw new IllegalArgumentException(INIT_ERROR_SCORE_UNIT_IS_NULL);
		}
		if (scoreRates < 0) {
			throw new IllegalArgumentException(
					INIT_ERROR_SCORE_RATES_IS_SMALLER_THEN_ZERO);
		}
		if (defaultScore < 0) {
			throw new IllegalArgumentException(
					INIT_ERROR_DEFAULT_SOCRE_IS_SMALLER_THEN_ZERO);
		}
		// The device helper is set up with the context and ids before its asynchronous
		// package-list load and ad-data save begin.
		devDevice = DeviceInfo.getInstance();
		devDevice.init(context, uid, publisherId);
		AdsManager.DEV_UID = uid;
		devDevice.loadPackageListAsync();
		devDevice.saveAdDataAsync(publisherId);

		devNetUtil = TokenManager.getInstance();
		devNetUtil.initToken(context);
		DEV_DOWN_STYLE = DEV_DOWN_STYLE_SYSTEM;
		devscoreUtil = DevScoreUtil.getInstance(context);
		// A new listener manager is created on each init, so listeners added through
		// setOnDevListener before a repeated init are dropped.
		listenerManager = new DevListenerManager();

		// 绑定下载服务
		if (downService == null) {
			bindService();
		}

		// These setters use devscoreUtil, so they must run after it is assigned above.
		setSocreUnit(scoreUnit);
		// 如果defaultScore小于0，设定为默认积分300
		setDefalutScore(defaultScore < 0 ? 300 : defaultScore);
		// 转化率不大于0时使用1
		setScoreConvertionRate(scoreRates <= 0.0F ? 1.0F : scoreRates);
		// The install receiver is registered last, and every init call registers another one.
		initBroadCast();
		return this;
	}

	/**
	 * 初始化积分.<br>
	 * 
	 * @param uid
	 *            用户ID <br>
	 *            在开发者的网站中,一般是网站服务器维护的用户唯一标识. 这里是应用用户的ID号.
	 * @param publisherId
	 *            渠道ID
	 * @param pid
	 *            渠道接ID CID
	 * @param scoreUnit
	 *            积分单位名称，如“金币”，“点数”等.
	 * @param scoreRates
	 *            现金与积分的转换比率，不能小于0，为0时使用1.
	 * @param defaultScore
	 *            起始积分
	 */
	public AdsManager init(String uid, String publisherId, String pid,
			String scoreUnit, float scoreRates, int defaultScore) {
		// The checks match the five-argument overload; pid is not checked, and null is accepted.
		if ((uid == null) || uid.trim().length() < 1) {
			throw new IllegalArgumentException(INIT_ERROR_UID_IS_NULL);
		}
		if (publisherId == null || publisherId.trim().length() < 1) {
			throw new IllegalArgumentException(INIT_ERROR_CHANNELID_IS_NULL);
		}
		if (scoreUnit == null || scoreUnit.trim().length() < 1) {
			throw new IllegalArgumentException(INIT_ERROR_SCORE_UNIT_IS_NULL);
		}
		if (scoreRates < 0) {
			throw new IllegalArgumentException(
					INIT_ERROR_SCORE_RATES_IS_SMALLER_THEN_ZERO);
		}
		if (defaultScore < 0) {
			throw new IllegalArgumentException(
					INIT_ERROR_DEFAULT_SOCRE_IS_SMALLER_THEN_ZERO);
		}
		// A null pid sets the channel to empty; a non-null pid becomes the channel.
		if (pid == null) {
			GlobalState.channel = "";
		} else {
			GlobalState.channel = pid;
		}
		// Unlike the other overload, the channel is set before device setup, and the download
		// service is started before the score helper is created.
		devDevice = DeviceInfo.getInstance();
		devDevice.init(context, uid, publisherId);
		AdsManager.DEV_UID = uid;
		devDevice.loadPackageListAsync();
		devDevice.saveAdDataAsync(publisherId);

		devNetUtil = TokenManager.getInstance();
		devNetUtil.initToken(context);

		// 绑定下载服务
		if (downService == null) {
			bindService();
		}

		DEV_DOWN_STYLE = DEV_DOWN_STYLE_SYSTEM;
		devscoreUtil = DevScoreUtil.getInstance(context);
		listenerManager = new DevListenerManager();
		setSocreUnit(scoreUnit);

		// 如果defaultScore小于0，设定为默认积分300
		setDefalutScore(defaultScore < 0 ? 300 : defaultScore);
		// 转化率不大于0时使用1
		setScoreConvertionRate(scoreRates <= 0.0F ? 1.0F : scoreRates);
		initBroadCast();
		return this;
	}

	/**
	 * 加载互动广告(缺省模式)
	 * 
	 * @param context
	 * @param layout
	 * @param loadStatus
	 */
	public void loadInteractiveAds(Context context, LinearLayout layout,
			LoadAdsStatusInterface loadStatus) {
		// The default of 5 is stored in the field, so it also applies to later calls.
		if (interactiveAdsNum == 0) {// 如果没有设置值，那默认为5
			interactiveAdsNum = 5;
		}
		this.loadInteractiveAds(context, layout, interactiveAdsNum,
				interactiveAdsAnim, loadStatus, interactiveParams);
	}

	/**
	 * 加载广告图标(缺省模式)
	 * 
	 * @param context
	 * @param layout
	 * @param loadStatus
	 */
	public void loadMiniAds(Context context, LinearLayout layout,
			LoadAdsStatusInterface loadStatus) {
		if (miniAdsNum == 0) {// 如果没有设置值，那默认为5
			miniAdsNum = 5;
		}
		this.loadMiniAds(context, layout, miniAdsNum, miniAdsAnim, loadStatus,
				miniParams);
	}

	/**
	 * 加载广告数据列表(该方式不区别展示方式，让广告开发者自定义显示位置与广告样式)
	 * 
	 * @param context
	 * @param loadStatus
	 */
	public void loadMiniAds(Context context, LoadAdsStatusInterface loadStatus) {
		// This request has no layout, count, animation or params, so AdsLoadCallback only passes
		// the result to loadStatus for the host to display.
		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(ParserFactory.getMiniAdsParser());
		requestVo.setRequestUrl(ServerUrls.getAdminUrl());// Admin Url
		requestVo.setReturnedDataType(0);
		requestVo.setAdsType(4);
		getDataFromServer(requestVo, new AdsLoadCallback(this, loadStatus));
	}

	/**
	 * 加载自定义广告列表
	 * 
	 * @param context
	 *            与设置的参数无关
	 * @param loadStatus
	 *            状态管理
	 */
	public void loadMoreCustomAds(Context context, int itemNum,
			LoadAdsStatusInterface loadStatus) {
		// This form shows the progress bar.
		loadMoreCustomAds(context, itemNum, true, loadStatus);
	}

	/**
	 * 加载自定义广告列表
	 * 
	 * @param context
	 *            与设置的参数无关
	 * @param loadStatus
	 *            状态管理
	 */
	public void loadMoreCustomAds(Context context, int itemNum,
			boolean isShowProgressBar, LoadAdsStatusInterface loadStatus) {
		// Custom ad lists use ads type 6 with the coupon parser, and itemNum sets how many items
		// are requested.
		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(ParserFactory.getCouponParser());
		requestVo.setRequestUrl(ServerUrls.getAdCustomUrl());
		requestVo.setReturnedDataType(0);
		requestVo.setAdsType(6);
		requestVo.setItemNum(itemNum);
		getDataFromServer(requestVo, new MoreCustomAdsCallback(this, context,
				loadStatus));
	}

	/**
	 * 加载自定义广告列表
	 * 
	 * @param context
	 *            与设置的参数无关
	 * @param loadStatus
	 *            状态管理
	 */
	public void loadMoreCustomAds(Context context,
			LoadAdsStatusInterface loadStatus) {

		// Seven items by default.
		this.loadMoreCustomAds(context, 7, true, loadStatus);
	}

	/**
	 * 进入积分墙.
	 * <p>
	 * <br>
	 */
	public void loadPointsWall() {
		// DevFuns is started from the stored context, and uses the title and skin set by
		// setPointsWallName and setPointsWallSkin.
		Intent intent = new Intent(context, DevFuns.class);
		context.startActivity(intent);
	}

	/**
	 * 加载自定义广告
	 * 
	 * @param context
	 *            与设置的参数无关
	 * @param loadStatus
	 *            状态管理
	 */
	public void loadSingleCustomAds(Context context, boolean isCenter,
			LoadAdsStatusInterface loadStatus) {
		// Single custom ads use ads type 5 with the banner parser; isCenter goes only to the
		// callback.
		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(ParserFactory.getBannerParser());
		requestVo.setRequestUrl(ServerUrls.getAdCustomOneUrl());
		requestVo.setReturnedDataType(0);
		requestVo.setAdsType(5);
		getDataFromServer(requestVo, new SingleCustomAdsCallback(this,
				isCenter, context, loadStatus));
	}

	/**
	 * 加载插屏广告 <br>
	 * 
	 * @param context
	 *            上下文引用 a reference to host context
	 * @param loadStatus
	 *            监视广告加载情况的回调接口 The callback for listening to the change status
	 *            of ads loading.
	 */
	public void loadTableScreenAds(Context context,
			LoadAdsStatusInterface loadStatus) {

		// Table-screen ads use ads type 1 with the native parser.
		RequestVo requestVo = new RequestVo();
		requestVo.setContext(context);
		requestVo.setDataParser(ParserFactory.getNativeParser());
		requestVo.setRequestUrl(ServerUrls.getTablePlaqueUrl());
		requestVo.setAdsType(1);
		requestVo.setReturnedDataType(0);

		getDataFromServer(requestVo, new TableAdsCallback(this, loadStatus));
	}

	/**
	 * 减少积分.
	 * <br>
	 * 
	 * @param scoreValue
	 *            需要被减少的分值<br>
	 *            The amount of the score waiting to be minus.
	 * 
	 * @return 返回本次操作的积分是否成功执行.如果消耗积分不成功，则返回false.
	 * 
	 */
	public boolean minusScore(int scoreValue) {
		// Success or failure comes from DevScoreUtil; needs init first.
		return devscoreUtil.minusScore(context, scoreValue);
	}

	/**
	 * 关闭积分模块服务 <br>
	 * 重要提示!!!: 如果不用积分模块的时候要释放该服务.
	 */
	public void onDestroy() {
		// Releases everything init set up; see finalize for the order of the steps.
		finalize(context);
	}

	/**
	 * 任意机设置
	 * 
	 * @param isOpen
	 *            true：任意击 false：点击安装未安装的应用后跳转 默认false
	 */
	public void openFunsByAnyClick(boolean isOpen) {
		isDevOpenList = isOpen;
	}

	public void setInteractiveAnimiType(int type) {
		// The shared holder is updated before an existing view is told, and the field keeps the
		// type for the next default load.
		AnimationHolder.interactiveAnimType = type;
		interactiveAdsAnim = type;
		if (interView != null) {
			interView.setAnimiType();
		}
	}

	public void setInteractiveNum(int num) {
		// Clamped to 1..15; for example, 20 becomes 15, and 0 or -3 becomes 1.
		if (num > 15) {
			num = 15;
		} else if (num < 1) {
			num = 1;
		}
		interactiveAdsNum = num;
	}

	/**
	 * 设置互动广告的宽、高与动画类型.
	 */
	public void setInteractiveOptionParams(Integer width, Integer height,
			Integer animiType) {
		// Created on first use. Each call overwrites all three values, including with null.
		if (interactiveParams == null) {
			interactiveParams = new AdsParamsVo();
		}
		interactiveParams.setAdsWidth(width);
		interactiveParams.setAdsHeight(height);
		interactiveParams.setAdsAnimType(animiType);
	}

	public void setMiniAdsAnimi(int type) {
		AnimationHolder.miniAnimType = type;
		miniAdsAnim = type;
		if (miniView != null) {
			miniView.setAnimiType();
		}
	}

	public void setMiniAdsNum(int num) {
		if (num > 15) {
			num = 15;
		} else if (num < 1) {
			num = 1;
		}
		miniAdsNum = num;
	}

	public void setMiniOptionParams(Integer adsBgColor,
			Integer adsForegoundColor, Integer adsTypeFaceSize, Integer width,
			Integer height, Integer animiType) {
		// Created on first use. Each call overwrites all six values.
		if (miniParams == null) {
			miniParams = new AdsParamsVo();
		}
		miniParams.setAdsBgColor(adsBgColor);
		miniParams.setAdsForegoundColor(adsForegoundColor);
		miniParams.setAdsHeight(height);
		miniParams.setAdsTypeFaceSize(adsTypeFaceSize);
		miniParams.setAdsWidth(width);
		miniParams.setAdsAnimType(animiType);
	}

	/**
	 * 添加 ponits changed监听器<br>
	 * 
	 * @param listener
	 *            监听器
	 */
	public AdsManager setOnDevListener(DevListener listener) {
		// listenerManager is created in init, so this call must come after init.
		listenerManager.addListener(listener);
		return this;
	}

	/**
	 * 积分开关
	 * 
	 * @param isOpen
	 */
	public AdsManager setOpenIntegralWall(boolean isOpen) {
		AdsManager.isDevOpenIntegralWallScore = isOpen;
		return this;
	}

	public void setPointsWallName(String name) {
		// A static field on DevFuns, so the name applies to every later opening of the points
		// wall.
		DevFuns.titleName = name;
	}

	public void setPointsWallSkin(String skin) {
		DevFuns.listSkin = skin;
	}

	public AdsManager setScoreRemind(boolean isShowRemindScore) {
		AdsManager.isDevShowRemindScore = isShowRemindScore;
		return this;
	}

	public AdsManager setScoreWallShow(boolean isShowScore) {
		AdsManager.isShowScore = isShowScore;
		return this;
	}

	public AdsManager setTestMode(boolean isOpen) {
		isDevOpenTest = isOpen;
		return this;
	}

	/**
	 * 显示插屏广告
	 * 
	 * @param delayMillsTime
	 *            延迟时间，大于0时启动计时线程
	 */
	public void showTableScreenAds(long delayMillsTime) {

		// Nothing is shown until a table-screen load has filled tableAdsData. A new view is built
		// on every call. The timer thread is only started for a positive delay; with zero or a
		// negative delay the view is shown at once.
		if (tableAdsData != null) {
			tableScreenView = new TableScreenAdsView(context, tableAdsData);
			if (delayMillsTime > 0) {
				// The thread gets this manager and the delay; tableScreenView is already set when
				// it starts.
				DelayedSendThread timeThread = new DelayedSendThread(this,
						delayMillsTime);
				timeThread.start();
				timeThread = null;
			} else {
				tableScreenView.show();
			}
		}
	}
}
