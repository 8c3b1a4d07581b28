/*
 * Turns a JSON server reply into a list of DevAdsVo ad records. parse delegates to parseAds, which
 * handles only returned data type 0 and returns an empty list for any other type. The reply must
 * have status 1 and a data object whose items are keyed "1" to "n". Each item fills one DevAdsVo,
 * and optional fields fall back to defaults. Any failure, including a JSON error, is rethrown
 * unchanged through sneakyThrow.
 */
package cn.melvono.vip.feng.dao.impl;

import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.dao.DataParser;
import cn.melvono.vip.feng.vo.DevAdsVo;
import cn.melvono.vip.feng.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * <p>
 * parse the an ad information
 * </p>
 */
public class AdsDataParser extends DataParser {

	/**
	 * The class has no other fields, so this one instance serves every caller.
	 */
	private final static DataParser INSTANCE = new AdsDataParser();

	public static DataParser getInstance() {
		return INSTANCE;
	}

	@Override
	public Object parse(Object data, RequestVo requestVo) throws JSONException {
		return parseAds(data, requestVo);
	}

	public List parseAds(Object jsonData, RequestVo reqVo)
			throws JSONException {
			List objects = new ArrayList();
			// Only type 0 is parsed; any other value skips the switch and yields an empty list.
			switch (reqVo.getReturnedDataType()) {
			case 0:
				int status;
				String data;
				int softID;
				int softUrlType;
				String packageName = null;
				try {

					// A null reply becomes an exception, so the caller sees a failure rather than
					// an empty list.
					if (jsonData == null) {
						throw new Exception("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a content>"+jsonData);
					}
					JSONObject jsonRecevied = new JSONObject(jsonData.toString());
					status = jsonRecevied.getInt("status");
					// Any status other than 1 aborts the whole parse; no partial list is returned.
					if (status != 1) {
						throw new Exception("\u8fd9\u6279\u4e92\u52a8\u5e7f\u544a\u90fd\u88ab\u4e0b\u8f7d\u5b8c status>"+status);
					}
					data = jsonRecevied.getString("data");
					JSONObject json = new JSONObject(data);
					// The item count is the number of keys in data, and items are then fetched by
					// keys "1" to that count, so keys must run on from 1 without gaps. Example:
					// keys "1","2","3" give three records; keys "1","3" give a count of 2, and the
					// lookup of "2" throws.
					int dataLength = json.length();

					/** 初始化图片操作对象 **/
					BitmapScaler.getAsyncImage(reqVo.getContext());

					for (int i = 1; i <= dataLength; i++) {
						DevAdsVo adsVo = new DevAdsVo();
						JSONObject jitem = new JSONObject(json.getString(String.valueOf(i)));
						softID = jitem.getInt("appid");
						softUrlType = jitem.getInt("linktype");
						/**点击广告部分 adpic为点击图标的pic**/
						String adpic = jitem.getString("adpic");
						String softName = jitem.getString("title");
						String softComm = jitem.getString("recommend");
						String softIconUrl = jitem.getString("logo");
						String softDown = jitem.getString("download");
						packageName = jitem.getString("packagename");
						// Optional fields default when absent: empty score, sign control 0, sign
						// mark 3, empty sign id and message, sign status 0.
						String softScore = "";
						int signContrl = 0;
						int signMark = 3;
						String signid = "";
						String signMess = "";
						int signStatus= 0;
						if (jitem.has("egg")) {
							softScore = jitem.getString("egg");
						}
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
						adsVo.setSoftUrlType(softUrlType);
						adsVo.setSoftID(softID);
						adsVo.setSoftScore(softScore);
						adsVo.setSoftDown(softDown);
						adsVo.setSoftName(softName);
						adsVo.setSoftComm(softComm);
						adsVo.setSoftIconUrl(softIconUrl);
						adsVo.setSoftPack(packageName);
						adsVo.setSignType(signContrl);
						adsVo.setSignmark(signMark);
						adsVo.setSignid(signid);
						adsVo.setSignMess(signMess);
						adsVo.setSignStatus(signStatus);
						/** 添加互动广告客户端点击图片url**/
						adsVo.setIteractiveBgUrl(adpic);
						// Every record gets the ad parameters from the request.
						adsVo.setParams(reqVo.getAdsParams());
						objects.add(adsVo);

					}
				} catch (Exception e) {
					// Rethrows the original exception without wrapping, so the plain Exception
					// thrown above escapes even though the method declares only JSONException.
					throw sneakyThrow(e);
				}
				break;
			}
			return objects;
	}

	/**
	 * The unchecked cast to E is erased at runtime, so the original exception object is thrown as
	 * is and the compiler treats it as unchecked. The RuntimeException return type only lets
	 * callers write throw sneakyThrow(e).
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws E {     
        throw (E)ex;    
    } 

}
