/*
 * Holds one ad as parsed from the server, plus the bitmaps attached to it after loading. The views
 * read name, recommendation, icon URL, interactive background, introduction, custom picture URLs,
 * popup image and params, and DataLoadTask fills the id, name, texts, download, package, icon and
 * score. The object is shared by reference and stays mutable, so whoever holds it can change what
 * the views show.
 */
package cn.melvono.vip.feng.vo;

import android.graphics.Bitmap;

/**
 * 广告信息. softID -1 marks the placeholder row of an empty group.
 */
public class DevAdsVo {
	/**
	 * The -1 default means an ad built without setSoftID counts as the placeholder of an empty
	 * group.
	 */
	private int softID = -1;
	private int installed;
	private int softScoreState;
	private int softUrlType;
	private int signType;
	private int signmark;
	private int signStatus;
	private int signinterval;
	/**
	 * adRow shows softName and softComm on two lines of one TextView.
	 */
	private String softName;
	private String softComm;
	private String softDown;
	/**
	 * softIconUrl is fetched asynchronously by adRow, and synchronously into softIcon by
	 * DataLoadTask for the ads the wheel shows.
	 */
	private String softIconUrl;
	/**
	 * softPack is the package name; the install receiver looks ads up by it in
	 * GlobalState.dataMap.
	 */
	private String softPack;
	/**
	 * The score is kept as text, and DataLoadTask fills it from the integer field "egg".
	 */
	private String softScore;
	private String softBtnActi;
	private String softBtnUnit;
	private String softVersion;
	private String softSize;
	private String softIntroduce;
	private String imageType;
	private String signid;
	private String signMess;
	private String signDays;
	/**
	 * iteractiveBgUrl is the picture the interactive banner shows for this ad.
	 */
	private String iteractiveBgUrl;
	/**
	 * DataLoadTask sets softIcon only for the ads that go on the wheel, so it stays null for the
	 * rest.
	 */
	private Bitmap softIcon;
	/**
	 * softPopImages holds the picture of the interstitial dialog and is set on the ad before that
	 * dialog is built.
	 */
	private Bitmap softPopImages;
	/**
	 * The single custom ad dialog lays out these URLs as equal-width pictures in one row and needs
	 * the array to be non-null.
	 */
	private String[] softDiyImageUrl;
	private boolean canGetScore;
	/**
	 * The mini and interactive banners read params only from the first ad of their list.
	 */
	private AdsParamsVo params;

	public int getSoftID() { return softID; }
	public void setSoftID(int softID) { this.softID = softID; }
	public int getInstalled() { return installed; }
	public void setInstalled(int installed) { this.installed = installed; }
	public int getSoftScoreState() { return softScoreState; }
	public void setSoftScoreState(int softScoreState) { this.softScoreState = softScoreState; }
	public int getSoftUrlType() { return softUrlType; }
	public void setSoftUrlType(int softUrlType) { this.softUrlType = softUrlType; }
	public int getSignType() { return signType; }
	public void setSignType(int signType) { this.signType = signType; }
	public int getSignmark() { return signmark; }
	public void setSignmark(int signmark) { this.signmark = signmark; }
	public int getSignStatus() { return signStatus; }
	public void setSignStatus(int signStatus) { this.signStatus = signStatus; }
	public int getSigninterval() { return signinterval; }
	public void setSigninterval(int signinterval) { this.signinterval = signinterval; }
	public String getSoftName() { return softName; }
	public void setSoftName(String softName) { this.softName = softName; }
	public String getSoftComm() { return softComm; }
	public void setSoftComm(String softComm) { this.softComm = softComm; }
	public String getSoftDown() { return softDown; }
	public void setSoftDown(String softDown) { this.softDown = softDown; }
	public String getSoftIconUrl() { return softIconUrl; }
	public void setSoftIconUrl(String softIconUrl) { this.softIconUrl = softIconUrl; }
	public String getSoftPack() { return softPack; }
	public void setSoftPack(String softPack) { this.softPack = softPack; }
	public String getSoftScore() { return softScore; }
	public void setSoftScore(String softScore) { this.softScore = softScore; }
	public String getSoftBtnActi() { return softBtnActi; }
	public void setSoftBtnActi(String softBtnActi) { this.softBtnActi = softBtnActi; }
	public void setSoftBtnUnit(String softBtnUnit) { this.softBtnUnit = softBtnUnit; }
	public void setSoftVersion(String softVersion) { this.softVersion = softVersion; }
	public void setSoftSize(String softSize) { this.softSize = softSize; }
	public String getSoftIntroduce() { return softIntroduce; }
	public void setSoftIntroduce(String softIntroduce) { this.softIntroduce = softIntroduce; }
	public void setImageType(String imageType) { this.imageType = imageType; }
	public String getSignid() { return signid; }
	public void setSignid(String signid) { this.signid = signid; }
	public String getSignMess() { return signMess; }
	public void setSignMess(String signMess) { this.signMess = signMess; }
	public void setSignDays(String signDays) { this.signDays = signDays; }
	public String getIteractiveBgUrl() { return iteractiveBgUrl; }
	public void setIteractiveBgUrl(String iteractiveBgUrl) { this.iteractiveBgUrl = iteractiveBgUrl; }
	public Bitmap getSoftIcon() { return softIcon; }
	public void setSoftIcon(Bitmap softIcon) { this.softIcon = softIcon; }
	public Bitmap getSoftPopImages() { return softPopImages; }
	public void setSoftPopImages(Bitmap softPopImages) { this.softPopImages = softPopImages; }
	public String[] getSoftDiyImageUrl() { return softDiyImageUrl; }
	public void setSoftDiyImageUrl(String[] softDiyImageUrl) { this.softDiyImageUrl = softDiyImageUrl; }
	public boolean isCanGetScore() { return canGetScore; }
	public void setCanGetScore(boolean canGetScore) { this.canGetScore = canGetScore; }
	public AdsParamsVo getParams() { return params; }
	public void setParams(AdsParamsVo params) { this.params = params; }
}
