/*
 * Turns a JSON server reply into a list of DevAdsVo records. parse delegates to parseAds, which
 * handles only returned data type 0 and returns an empty list for any other type. It needs status
 * 1 and a data object keyed "1" to "n". It fills one record per item from the required fields and
 * defaulted sign fields. Any other status or JSON error is rethrown unchanged through sneakyThrow.
 */
package cn.melvono.vip.feng.dao.impl;

import cn.melvono.vip.feng.dao.DataParser;
import cn.melvono.vip.feng.vo.DevAdsVo;
import cn.melvono.vip.feng.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniAdsDataParser extends DataParser {

	private final static DataParser INSTANCE = new MiniAdsDataParser();

	public static DataParser getInstance() {
		return INSTANCE;
	}

	@Override
	public Object parse(Object data, RequestVo requestVo) throws JSONException {
		return parseAds(data, requestVo);
	}

	public List parseAds(Object jsonData, RequestVo reqVo) throws JSONException {
		List<DevAdsVo> result = new ArrayList<DevAdsVo>();
		// The reply is converted to text before the type check, so a null reply throws
		// NullPointerException even for types that are not parsed.
		String jason = jsonData.toString();
		switch (reqVo.getReturnedDataType()) {
		case 0:
			int status;
			String data;
			String title;
			int appid;
			String logo;
			int linkType;
			String download;
			String recommend;
			String packagename;
			try {
				JSONObject jsonRecevied = new JSONObject(jason);
				status = jsonRecevied.getInt("status");
				if (status == 1) {
					data = jsonRecevied.getString("data");
					JSONObject json = new JSONObject(data);
					int lengths = json.length();
					// Keys are looked up from "1" upward: index i gives key i+1, so three items
					// give keys "1", "2" and "3".
					for (int i = 0; i < lengths; i++) {
						JSONObject jitem = new JSONObject(json.getString(String.valueOf((i + 1))));
						// 解析json数据
						title = jitem.getString("title");
						appid = jitem.getInt("appid");
						logo = jitem.getString("logo");
						linkType = jitem.getInt("linktype");
						download = jitem.getString("download");

						recommend = jitem.getString("recommend");
						packagename = jitem.getString("packagename");
						
						// Sign fields are optional and default to control 0, mark 3, empty id and
						// message, and status 0. Unlike AdsDataParser, no adpic or egg is read, so
						// no background URL or score is set.
						int signContrl = 0;
						int signMark = 3;
						String signid = "";
						String signMess = "";
						int signStatus = 0;
						if (jitem.has("signcontrol")) {
							signContrl = jitem.getInt("signcontrol");
						}
						if (jitem.has("signmark")) {
							signMark = jitem.getInt("signmark");
						}
						if (jitem.has("signid")) {
							signid = jitem.getString("signid");
						}
						if (jitem.has("signmsg")) {
							signMess = jitem.getString("signmsg");
						}
						if (jitem.has("signstatus")) {
							signStatus= jitem.getInt("signstatus");
						}

						DevAdsVo adsVo = new DevAdsVo();
						adsVo.setSoftIconUrl(logo); 
						adsVo.setSoftUrlType(linkType);
						adsVo.setSoftID(appid);
						adsVo.setSoftDown(download);
						adsVo.setSoftName(title);
						adsVo.setSoftComm(recommend);
						adsVo.setSoftPack(packagename);
						adsVo.setSignType(signContrl);
						adsVo.setSignmark(signMark);
						adsVo.setSignid(signid);
						adsVo.setSignMess(signMess);
						adsVo.setSignStatus(signStatus);
						/*****set params to VO**/
						adsVo.setParams(reqVo.getAdsParams());
						result.add(adsVo);
					}
				} else {
					// A status other than 1 aborts the parse with an exception, never with a
					// partial list.
					throw new Exception("\u5f53\u524dmini\u5e7f\u544a\u5df2\u7ecf\u4e0b\u8f7d\u8fc7 status > " + status);
				}
			} catch (Exception e) {
				// Rethrows the original exception without wrapping.
				throw sneakyThrow(e);
			}
			break;
		}
		return result;
	}

	/**
	 * The unchecked cast lets any Throwable leave a method that declares only JSONException; the
	 * original object is thrown.
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws E {
		throw (E) ex;
	}
}
