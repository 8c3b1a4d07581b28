/*
 * Sends ad requests over HTTP and returns the raw response string. Both request paths read device
 * details from AdsManager's DeviceInfo and a token from TokenManager. They put twelve fixed
 * parameters after any request-specific ones and call fetchString on a NetService.
 * request(RequestVo) first stores the request's context in a field that performRequest reads, and
 * it updates public static device fields. The callback variant also reports the outcome to a
 * DataCallback, and errors are logged and give a null result.
 */
package cn.melvono.vip.feng.dao.impl;

import android.content.Context;

import cn.melvono.vip.feng.dao.BaseRequestApi;
import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.util.DeviceInfo;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.TokenManager;
import cn.melvono.vip.feng.vo.RequestVo;

import com.net.http.client.NetService;
import com.net.http.factory.NetServiceFactory;

import java.net.URLEncoder;

public class RequestApiImpl implements BaseRequestApi {

	private static BaseRequestApi instance;
	private static NetService requestClient = null;
	/**
	 * Public and static; overwritten on each request(RequestVo) call with the device's custom id.
	 */
	public static String deviceImei = "";
	/**
	 * Overwritten on each request(RequestVo) call with the device pid.
	 */
	public static String deviceWifiMac = "";
	private String nullPlaceholder = "Null";
	private DeviceInfo devDevice;
	private Context context = null;

	private RequestApiImpl() {
	}

	/**
	 * Lazily creates the shared instance on the first call.
	 */
	public static BaseRequestApi getInstance() {
		if (requestClient == null)
			requestClient = NetServiceFactory.getService(3);
		if (instance == null)
			instance = new RequestApiImpl();
		return instance;
	}

	/***
	 * execute request via request object
	 * 
	 * @param requestVo
	 *            the request object
	 * @return return object from server
	 */
	private String performRequest(RequestVo requestVo) {
		String rUrl = requestVo.getRequestUrl();
		String[] parameNames = null;
		String[] parameValues = null;
		String data = null;
		try {
			// Request-specific parameters depend on ad type: types 4, 6 and 7 send the item count
			// as offset, type 1 sends page 0, and other types send none.
			switch (requestVo.getAdsType()) {
			case 4:
			case 6:
			case 7:
				parameNames = new String[] { "offset" };
				parameValues = new String[] { String.valueOf(requestVo.getItemNum()) };
				break;
			case 1:
				parameNames = new String[] { "page" };
				parameValues = new String[] { "0" };
				break;
			}
			AdsManager adsManager = AdsManager.getAdsManager(requestVo
					.getContext());
			DeviceInfo devDevice = adsManager.getDevDevice();
			String token = TokenManager.getInstance().getToken();
			String imei = devDevice.getImei();
			String mac = devDevice.getWifiMac();
			String sdkVersion = devDevice.getSdkVersion();
			/*** must be URL encoded **/
			String userId = URLEncoder.encode(devDevice.getCustomId());
			// Uses the context field set by request(RequestVo), not requestVo.getContext().
			String networkType = devDevice.getNetworkGeneration(context);
			String operatorName = devDevice.getOperatorName(context);
			String phoneModel = devDevice.getDeviceModel();
			String softVersionName = "1.3.8";
			String softVersionCode = "14";
			String xPackageName = requestVo.getContext().getPackageName();

			// Names and values are matched by position, so both arrays must keep the same order
			// and the same length of twelve.
			String constantParName[] = { "token", "ximei", "xwifimac",
					"xsdkversion", "uid", "xnettype", "xoperators",
					"xphonemodel", "xversionname", "xversioncode",
					"xpackagename", "player_id" };
			String constantParVal[] = { token, imei, mac, sdkVersion, userId,
					networkType, operatorName, phoneModel, softVersionName,
					softVersionCode, xPackageName, GlobalState.channel };
			// Request-specific pairs come first, then the fixed ones. Example: type 4 gives offset
			// plus twelve fixed pairs, thirteen in all.
			if (parameNames != null) {
				parameNames = concatArrays(parameNames, constantParName);
			} else {
				parameNames = constantParName;
			}
			if (parameValues != null) {
				parameValues = concatArrays(parameValues, constantParVal);
			} else {
				parameValues = constantParVal;
			}
			
			// Any exception here leaves data null, so the method returns null.
			data = NetServiceFactory.getService(1).fetchString(rUrl, parameNames, parameValues);
		} catch (Exception e) {
			Logger2.error("BaseRequsetApiImpl", e);
		}

		return data;
	}

	private String[] concatArrays(String[] first, String[] second) {
		// Example: lengths 1 and 12 give 13 slots, with second starting at index 1.
		String[] joined = new String[first.length + second.length];
		System.arraycopy(first, 0, joined, 0, first.length);
		System.arraycopy(second, 0, joined, first.length, second.length);
		return joined;
	}

	/**
	 * Sends the same fixed parameters as performRequest, but uses the caller's context. A given
	 * listener gets processDataSuccess with isServer true for a non-null response, and
	 * processDataFail otherwise. Exceptions also call processDataFail, including one thrown by
	 * processDataSuccess itself, so the listener can then receive both calls.
	 */
	@Override
	public Object request(Context ctx, 
			String parRequestUrl, String[] parNames,
			String[] parValues, DataCallback listener) {

		Object data = null;
		try {
			AdsManager adsManager = AdsManager.getAdsManager(ctx);
			DeviceInfo devDevice = adsManager.getDevDevice();
			String token = TokenManager.getInstance().getToken();
			String imei = devDevice.getImei();
			String mac = devDevice.getWifiMac();
			String sdkVersion = devDevice.getSdkVersion();
			/*** must be URL encoded **/
			String userId = URLEncoder.encode(devDevice.getCustomId());
			String nettype = devDevice.getNetworkGeneration(ctx);
			String operatorName = devDevice.getOperatorName(ctx);
			String phoneModel = devDevice.getDeviceModel();
			String softVersionName = "1.3.8";
			String softVersionCode = "14";
			String xPackageName = ctx.getPackageName();
			
			String constantParName[] = { "token", "ximei", "xwifimac",
					"xsdkversion", "uid", "xnettype", "xoperators",
					"xphonemodel", "xversionname", "xversioncode",
					"xpackagename", "player_id" };
			String constantParVal[] = { token, imei, mac, sdkVersion, userId,
					nettype, operatorName, phoneModel, softVersionName,
					softVersionCode, xPackageName, GlobalState.channel };
			if (parNames != null) {
				parNames = concatArrays(parNames, constantParName);
			} else {
				parNames = constantParName;
			}
			if (parValues != null) {
				parValues = concatArrays(parValues, constantParVal);
			} else {
				parValues = constantParVal;
			}
			data = NetServiceFactory.getService(1).fetchString(parRequestUrl, parNames, parValues);
			// A null response is reported to the listener as a failure.
			if (data != null && listener != null) {
				listener.processDataSuccess(data, true);
			} else if (listener != null) {
				listener.processDataFail();
			}
		} catch (Exception e) {
			Logger2.error("BaseRequsetApiImpl", e);
			data = null;
			if (listener != null) {
				listener.processDataFail();
			}
		}
		return data;
	}

	/**
	 * Stores the request's context and device before performRequest, which reads the context
	 * field, and returns the response string or null.
	 */
	@Override
	public Object request(RequestVo requestVo) {
		String response = null;
		context = requestVo.getContext();
		devDevice = AdsManager.getAdsManager(context).getDevDevice();
		// These public static fields are updated on every call, so they hold the latest request's
		// device values.
		deviceImei = devDevice.getCustomId();
		deviceWifiMac = devDevice.getPid();

		response = performRequest(requestVo);

		return response;
	}

}
