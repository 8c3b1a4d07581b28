/*
 * Turns the server's JSON reply for the app wall into DevAdsVo entries and files them into the
 * child lists of the shared DevFuns instance, then drives the UI through DevFuns messages. Each
 * entry is placed by its online status, install flag and sign control, and by whether its package
 * appears in the database or phone install lists that DevFuns holds. On success it posts
 * DEVUISHOWLIST, schedules EmptyChildFiller three seconds later and hides the progress view. A
 * null input, a bad status or a parse error sends DEV_SHOW_ERROR instead.
 */
package cn.melvono.vip.feng.ui;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melvono.vip.feng.dao.DataCallback;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.vo.DevAdsVo;

import org.json.JSONObject;

/**
 * 处理服务器返回结果
 */
class DevAdsParser implements DataCallback {
	final DevFuns funs;

	DevAdsParser(DevFuns funs) {
		this.funs = funs;
	}

	public void processDataFail() {
		funs.sendOneMessage(DevFuns.DEV_SHOW_ERROR);
	}

	/**
	 * isServer is not read; the input is turned into text with toString and parsed again, so
	 * either a JSONObject or a JSON string is accepted.
	 */
	public void processDataSuccess(Object jsonObject, boolean isServer) {
		try {
			if (jsonObject != null) {
				String str = jsonObject.toString();
				Logger2.debugWithTag("DevFUn", "content:" + str);
				// A blank reply, or one equal to funs.GEERROR, is a failure: throwing sends it to
				// the catch block, which shows the error page.
				if ((str == null) || (str.trim().length() <= 0)
						|| (str.equals(this.funs.GEERROR))
						|| (str == null)) {
					throw new Exception("服务返回的内容为空→ content = " + str);
				}
				JSONObject totalJsonObjects = new JSONObject(str);
				int status = totalJsonObjects.getInt("status");
				Logger2.debugWithTag("DevFUn", "status:" + status);
				// Only status 1 goes on; any other value throws and ends in DEV_SHOW_ERROR.
				if (status != 1)
					throw new Exception("此设备已安装过此应用");
				SharedPreferences sp = this.funs.getSharedPreferences("spname",
						Context.MODE_PRIVATE);
				// The button unit label comes from the "spname" preferences, with a default when
				// it is unset, and is copied onto every entry.
				String buttonunit = sp.getString("buttonunit", "金币");

				// "data" is itself JSON text holding an object keyed "1", "2", ... up to its size,
				// so three entries are read as keys "1", "2" and "3"; a gap in the keys makes
				// getString throw and fails the whole load.
				JSONObject data = new JSONObject(
						totalJsonObjects.getString("data"));
				int size = data.length();
				for (int i = 1; i <= size; i++) {
					JSONObject r = new JSONObject(data.getString(String
							.valueOf(i)));
					if (r.getString("appid").equals("645")) {
						System.out.println("");
					}
					// Optional fields fall back to defaults: onlinestatus 1, signcontrol 0,
					// signmark 3, signstatus 0, signinterval -1, and empty strings for the sign
					// texts. install, appid, download, title, recommend, sendtype, egg, logo and
					// packagename are required and throw when missing.
					int onlinestatus = r.has("onlinestatus") ? r
							.getInt("onlinestatus") : 1;

					int installflg = r.getInt("install");
					int signcontrol = r.has("signcontrol") ? r
							.getInt("signcontrol") : 0;

					int signmark = r.has("signmark") ? r.getInt("signmark") : 3;
					int signstatus = r.has("signstatus") ? r
							.getInt("signstatus") : 0;
					String signid = r.has("signid") ? r.getString("signid") : "";
					String signmsg = r.has("signmsg") ? r.getString("signmsg")
							: "";
					String signday = r.has("signday") ? r.getString("signday")
							: "";
					int singinterval = r.has("signinterval") ? r
							.getInt("signinterval") : -1;
					String packageName = r.getString("packagename");

					DevAdsVo ads = new DevAdsVo();
					ads.setInstalled(installflg);
					ads.setSoftID(r.getInt("appid"));
					ads.setSoftDown(r.getString("download"));
					ads.setSoftIcon(null);
					ads.setSoftName(r.getString("title"));
					ads.setSoftComm(r.getString("recommend"));
					ads.setSoftBtnActi(r.getString("sendtype"));
					ads.setSoftBtnUnit(buttonunit);
					ads.setSoftScore(String.valueOf(r.getInt("egg")));
					ads.setSoftPack(packageName);
					ads.setSoftIconUrl(r.getString("logo"));
					ads.setSignType(signcontrol);
					ads.setSignMess(signmsg);
					ads.setSignmark(signmark);
					ads.setSignid(signid);
					ads.setSignDays(signday);
					ads.setSignStatus(signstatus);
					ads.setSigninterval(singinterval);
					// An offline entry is kept only when install is 1 and signcontrol is 1; it
					// then goes to SIGN_APP, with its installed flag taken from the phone list.
					// Every other offline entry is dropped.
					if (onlinestatus == 0) {// 下线应用
						// 如果是下线应用，则只显示已安装的可以签到应用
						if (installflg == 1) {
							boolean phoneInstalled = false;
							if ((this.funs.phoneInstalledAppList != null)
									&& (this.funs.phoneInstalledAppList
											.contains(packageName)))
								phoneInstalled = true;

							if (signcontrol == 1) {
								ads.setInstalled(phoneInstalled ? 1 : 0);
								ads.setSignType(1);
								this.funs.childData.get(DevFuns.SIGN_APP).add(ads);
							}
						}
					} else {// 上线应用

						// Online entries need childData; a null value aborts the whole load with
						// the error page.
						if (this.funs.childData == null) {
							throw new Exception("应用列表为空");
						}
						// Not marked installed by the server: if either list holds the package, it
						// is shown as installed; if both lists exist and neither holds it, it goes
						// to NORMAL_APP as not installed. If one list is null and the other lacks
						// the package, the entry is dropped. Both branches skip the entry when
						// AdsManager.DEV_UID is "10000".
						if (installflg == 0) {
							if (((this.funs.dbInstalledAppList != null) && (this.funs.dbInstalledAppList
									.contains(packageName)))
									|| ((this.funs.phoneInstalledAppList != null) && (this.funs.phoneInstalledAppList
											.contains(packageName)))) {

								// DEV_UID 为 10000 时不加入列表
								if ("10000".equals(AdsManager.DEV_UID))
									continue;
								ads.setInstalled(1);
								// signmark becomes 4 when GlobalState.imageMap has the package;
								// otherwise the sign type is reset to 0 and signmark to 3.
								if (GlobalState.imageMap != null
										&& GlobalState.imageMap.containsKey(ads
												.getSoftPack())) {
									ads.setSignmark(4);
								} else {
									ads.setSignType(0);
									ads.setSignmark(3);
								}
								// add(0, ...) puts each entry first, so entries in this group end
								// up in reverse of their server order.
								this.funs.childData.get(DevFuns.NONE_EGG_APP).add(0, ads);
							} else if (((this.funs.dbInstalledAppList != null) && (!this.funs.dbInstalledAppList
									.contains(packageName)))
									&& ((this.funs.phoneInstalledAppList != null) && (!this.funs.phoneInstalledAppList
											.contains(packageName)))) {
								// 未安装
								// DEV_UID 为 10000 时不加入列表
								if ("10000".equals(AdsManager.DEV_UID))
									continue;
								ads.setInstalled(0);
								ads.setSignmark(2);
								this.funs.childData.get(DevFuns.NORMAL_APP).add(0, ads);
							}
						} else {
							// Marked installed by the server: the installed flag follows the phone
							// list alone. signcontrol 0 appends to NONE_EGG_APP using the same
							// signmark rule, 1 appends to SIGN_APP, and any other value drops the
							// entry.
							boolean phoneInstalled = false;
							if ((this.funs.phoneInstalledAppList != null)
									&& (this.funs.phoneInstalledAppList
											.contains(packageName))) {
								phoneInstalled = true;
							}
							ads.setInstalled(phoneInstalled ? 1 : 0);

							switch (signcontrol) {
								case 0:
									if (GlobalState.imageMap != null
											&& GlobalState.imageMap.containsKey(ads
													.getSoftPack())) {
										ads.setSignmark(4);
									} else {
										ads.setSignType(0);
										ads.setSignmark(3);
									}
									this.funs.childData.get(DevFuns.NONE_EGG_APP).add(ads);
									break;
								case 1:
									this.funs.childData.get(DevFuns.SIGN_APP).add(ads);
									break;
							}
						}
					}
				}
				// 代表应用数据加载完成
				funs.uiHandler.sendEmptyMessage(DevFuns.DEVUISHOWLIST);
				// 3秒后为空的子列表填充提示项
				funs.uiHandler.postDelayed(new EmptyChildFiller(this), 3000);
				funs.sendOneMessage(DevFuns.DEVUIGONEPROGRESS);
				return;
			}
			// Reached only when jsonObject is null.
			funs.sendOneMessage(DevFuns.DEV_SHOW_ERROR);
		} catch (Exception e) {
			Logger2.error("DevFuns", e);
			funs.sendOneMessage(DevFuns.DEV_SHOW_ERROR);
		}
	}
}
