/*
 * Turns a server JSON reply into a list holding at most one ad. The shared instance's parse hands
 * off to parseAd, which acts only when the request's returned data type is 0. It reads the status,
 * takes the entry under key "1" inside data, and fills a DevAdsVo from it. A status other than 1
 * raises an exception instead.
 */
package cn.melvono.vip.feng.dao.impl;

import cn.melvono.vip.feng.dao.DataParser;
import cn.melvono.vip.feng.vo.DevAdsVo;
import cn.melvono.vip.feng.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAdsParser extends DataParser {

	private static final DataParser instance = new DetailAdsParser();

	public static DataParser getInstance() {
		return instance;
	}
	
    @Override
	public Object parse(Object obj, RequestVo requestVo)throws JSONException {
		return parseAd(obj, requestVo);
	}

	public List parseAd(Object obj , RequestVo requestVo) throws JSONException {
		List list = new ArrayList();
		int dataType = requestVo.getReturnedDataType();
		// Any other data type skips parsing and returns the empty list.
		if (dataType == 0) {
			String res = obj.toString();
			JSONObject jsonObject = new JSONObject(res);
			int status = jsonObject.getInt("status");
			DevAdsVo devAdsVo = new DevAdsVo();
			if(status==1){
				// data is a nested value that is re-read through getString, and only its entry "1"
				// is used, so any further entries are ignored.
				jsonObject = new JSONObject(jsonObject.getString("data"));
				JSONObject jitem = new JSONObject(jsonObject.getString("1"));
				devAdsVo.setSoftID(jitem.getInt("appid"));
				devAdsVo.setSoftName(jitem.getString("title"));
				devAdsVo.setSoftDown(jitem.getString("download"));
				devAdsVo.setSoftComm(jitem.getString("recommend"));
				devAdsVo.setSoftVersion(jitem.getString("versionname"));
				// get plus String.valueOf accepts softsize as either a JSON number or a string, so
				// 2048 becomes "2048".
				devAdsVo.setSoftSize(String.valueOf(jitem.get("softsize")));
				devAdsVo.setSoftIntroduce(jitem.getString("content"));
				devAdsVo.setSoftPack(jitem.getString("packagename"));
				devAdsVo.setSoftIconUrl(jitem.getString("logo"));
				devAdsVo.setImageType(jitem.getString("imgtype"));
		        // appimage must contain both img1 and img2, and a missing key throws JSONException
		        // out of this method.
		        JSONObject appImage = new JSONObject(jitem.getString("appimage"));
		        String[] appDiyImgUrls = new String[2];
		        appDiyImgUrls[0] = appImage.getString("img1");
		        appDiyImgUrls[1] = appImage.getString("img2");
		        devAdsVo.setSoftDiyImageUrl(appDiyImgUrls);
		    	// Sign fields are optional: absent keys fall back to control 0, mark 3, empty id
		    	// and message, and status 0.
		    	int sign_control = jitem.has("signcontrol") ? jitem.getInt("signcontrol") : 0;
		    	int sign_mark = jitem.has("signmark") ? jitem.getInt("signmark") : 3;
				String sign_id = jitem.has("signid") ? jitem.getString("signid") : "";
				String sign_mess = jitem.has("signmsg") ?  jitem.getString("signmsg") : "";
				int sign_state = jitem.has("signstatus")? jitem.getInt("signstatus") : 0;
				devAdsVo.setSignid(sign_id);
				devAdsVo.setSignMess(sign_mess);
				devAdsVo.setSignmark(sign_mark);
				devAdsVo.setSignType(sign_control);
				devAdsVo.setSignStatus(sign_state);
				list.add(devAdsVo);
			}else{
				// The leading throw satisfies the compiler because sneakyThrow never returns, and
				// the checked Exception reaches callers even though only JSONException is
				// declared.
				throw sneakyThrow(new Exception("此应用已被下载过 status:" + status));
			}
		}
		return list;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
