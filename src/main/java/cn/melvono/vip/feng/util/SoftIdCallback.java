/*
 * Handles the server's reply to the score check. A nonzero id from parseDid replaces the ad's soft
 * id, marks it as scoring and queues the download. Zero marks it non-scoring and nothing
 * downloads. Failure does nothing.
 */
package cn.melvono.vip.feng.util;

import cn.melvono.vip.feng.dao.DataCallback;

class SoftIdCallback implements DataCallback {
	final SoftIdRequest request;
	SoftIdCallback(SoftIdRequest request) {
		this.request = request;
	}
	@Override
	public void processDataFail() {

	}

	@Override
	public void processDataSuccess(Object result, boolean isServer) {
		if (result != null) {
			String responseStr = result.toString();
			if (responseStr != null && responseStr.trim().length() > 0) {
				Logger2.debugWithTag("DevLoder",
						"检测软件下载权限:" + responseStr);
				int softId = request.owner.parseDid(responseStr);
				if (softId != 0) {
					request.owner.adsVo.setSoftID(softId);
					request.owner.adsVo.setCanGetScore(true);
					Logger2.debugWithTag("DevLoder", "应用可以获取积分的id:" + softId);
					request.owner.queueDownload();
				} else {
					request.owner.adsVo.setCanGetScore(false);
				}
			}
		}
	}
}
