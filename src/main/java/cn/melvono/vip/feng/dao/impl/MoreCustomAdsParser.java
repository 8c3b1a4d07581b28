/*
 * Parses a server reply into a list of at most seven ads and never lets parsing errors reach the
 * caller. Only data type 0 is parsed. With status 1, the numbered entries inside data become
 * DevAdsVo objects. Any JSON error or other status is logged, and the list built so far is
 * returned.
 */
package cn.melvono.vip.feng.dao.impl;

import cn.melvono.vip.feng.dao.DataParser;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.vo.DevAdsVo;
import cn.melvono.vip.feng.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreCustomAdsParser extends DataParser {
	private static final DataParser instance = new MoreCustomAdsParser();

	public static DataParser getInstance() {
		return instance;
	}

	@Override
	public Object parse(Object obj, RequestVo requestVo) {
		return this.parseAdsList(obj, requestVo);
	}

	/**
	 * Returns an empty list when the data type is not 0 or the status is not 1. It returns a
	 * partial list when an entry fails midway, because items added before the exception stay in
	 * it.
	 */
	public List parseAdsList(Object obj, RequestVo requestVo) {
		List list = new ArrayList();
		int dataType = requestVo.getReturnedDataType();
		try {
			if (dataType == 0) {
				String res = obj.toString();
				JSONObject jsonObject = new JSONObject(res);
				int status = jsonObject.getInt("status");
				if (status == 1) {
					list.clear();
					jsonObject = new JSONObject(jsonObject.getString("data"));
					int length = jsonObject.length();
					// Caps the count at seven: ten entries read keys "1" to "7", and four entries
					// read "1" to "4".
					int max = length > 7 ? 7 : length;
					for (int i = 1; i <= max; i++) {
						JSONObject jitem = new JSONObject(jsonObject.getString(String.valueOf(i)));
						DevAdsVo devAdsVo = new DevAdsVo();
						devAdsVo.setSoftID(jitem.getInt("appid"));
						devAdsVo.setSoftName(jitem.getString("title"));
						devAdsVo.setSoftDown(jitem.getString("download"));
						devAdsVo.setSoftComm(jitem.getString("recommend"));
						devAdsVo.setSoftPack(jitem.getString("packagename"));
						devAdsVo.setSoftIconUrl(jitem.getString("logo"));
						devAdsVo.setSoftName(jitem.getString("title"));
						devAdsVo.setSoftDown(jitem.getString("download"));
						devAdsVo.setSoftComm(jitem.getString("recommend"));
						devAdsVo.setSoftPack(jitem.getString("packagename"));
						// Missing sign keys default to control 0, mark 3, empty id and message,
						// and status 0.
						int sign_control = jitem.has("signcontrol") ? jitem.getInt("signcontrol") : 0;
						int sign_mark = jitem.has("signmark") ? jitem.getInt("signmark") : 3;
						String sign_id = jitem.has("signid") ? jitem.getString("signid") : "";
						String sign_mess = jitem.has("signmsg") ? jitem.getString("signmsg") : "";
						int sign_state = jitem.has("signstatus") ? jitem.getInt("signstatus") : 0;
						devAdsVo.setSignid(sign_id);
						devAdsVo.setSignMess(sign_mess);
						devAdsVo.setSignmark(sign_mark);
						devAdsVo.setSignType(sign_control);
						devAdsVo.setSignStatus(sign_state);
						list.add(devAdsVo);
					}
				} else {
					// Thrown only to reach the catch below, so a bad status is logged rather than
					// passed to the caller.
					throw new Exception("服务器 return status:" + status);
				}
			}
		} catch (Exception e) {
			Logger2.error("MoreCustomAdsParser", e);
		}
		return list;
	}
}
