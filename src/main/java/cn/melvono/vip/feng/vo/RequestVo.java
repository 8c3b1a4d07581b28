/*
 * Holds the values of one request as plain fields set by the caller: the context, the parser of
 * the answer, the url, the returned data type, the target layout, the ad type and its parameters,
 * an item count and an animation type.
 */
package cn.melvono.vip.feng.vo;

import android.content.Context;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.dao.DataParser;

/**
 * 请求参数: the url, the parser of the answer and the ad type (1/4/5/6/7) of one request.
 */
public class RequestVo {
	/**
	 * No setter checks its value, so a field stays null or 0 until it is set, and the ad type can
	 * hold any int.
	 */
	private Context context;
	private DataParser dataParser;
	private String requestUrl;
	private int returnedDataType;
	private LinearLayout linearLayout;
	private int adsType;
	private AdsParamsVo adsParams;
	private int itemNum;
	private int adsAnimiType;

	public Context getContext() { return context; }
	public void setContext(Context context) { this.context = context; }
	public DataParser getDataParser() { return dataParser; }
	public void setDataParser(DataParser dataParser) { this.dataParser = dataParser; }
	public String getRequestUrl() { return requestUrl; }
	public void setRequestUrl(String requestUrl) { this.requestUrl = requestUrl; }
	public int getReturnedDataType() { return returnedDataType; }
	public void setReturnedDataType(int returnedDataType) { this.returnedDataType = returnedDataType; }
	public LinearLayout getLinearLayout() { return linearLayout; }
	public void setLinearLayout(LinearLayout linearLayout) { this.linearLayout = linearLayout; }
	public int getAdsType() { return adsType; }
	public void setAdsType(int adsType) { this.adsType = adsType; }
	public AdsParamsVo getAdsParams() { return adsParams; }
	public void setAdsParams(AdsParamsVo adsParams) { this.adsParams = adsParams; }
	public int getItemNum() { return itemNum; }
	public void setItemNum(int itemNum) { this.itemNum = itemNum; }
	public void setAdsAnimiType(int adsAnimiType) { this.adsAnimiType = adsAnimiType; }
}
