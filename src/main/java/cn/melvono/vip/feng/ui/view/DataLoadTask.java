/*
 * Loads the wheel's ads in the background by requesting the recommend endpoint and parsing its
 * JSON. Each app the server does not mark as installed becomes a DevAdsVo. The first PONIT_NUM of
 * them get their icons loaded at once and go to showList, and the rest go to unShowList. Once both
 * static lists are set, the turnplate's onRouletteListener is called. Any failure, whether
 * network, JSON or a status other than 1, is only logged, and the lists keep their old values.
 */
package cn.melvono.vip.feng.ui.view;

import cn.melvono.vip.feng.business.facade.DataLoader;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.ServerUrls;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 加载轮盘广告: the points wall's list of apps not yet installed, the first PONIT_NUM with their
 * icons on the wheel (showList), the rest kept for later (unShowList).
 */
class DataLoadTask implements Runnable {
	final DevTurnplate turnplate;

	DataLoadTask(DevTurnplate turnplate) {
		this.turnplate = turnplate;
	}

	@Override
	public void run() {
		try {
			// The call blocks, so run must execute off the main thread; String.valueOf turns a
			// null result into the text "null", which makes the JSON parse throw.
			Object result = DataLoader.getAsyncRequest().loadData(turnplate.context,
					ServerUrls.getAdRecommendUrl(), null, null, null);
			JSONObject json = new JSONObject(String.valueOf(result));
			if (json.getInt("status") != 1) {
				throw new Exception("status:" + json.getInt("status"));
			}
			JSONObject data = json.getJSONObject("data");
			List show = new ArrayList();
			List unShow = new ArrayList();
			// The entries of "data" are keyed "1", "2", … up to the entry count, not held in an
			// array. A key missing from that run makes getJSONObject throw and ends the whole
			// load.
			for (int i = 1; i <= data.length(); i++) {
				JSONObject r = data.getJSONObject(String.valueOf(i));
				// Apps that are already installed are left out, so neither list can offer them.
				if (r.getInt("install") == 1) {
					continue;
				}
				DevAdsVo ad = new DevAdsVo();
				ad.setSoftID(r.getInt("appid"));
				ad.setSoftName(r.getString("title"));
				ad.setSoftComm(r.getString("recommend"));
				ad.setSoftDown(r.getString("download"));
				ad.setSoftPack(r.getString("packagename"));
				ad.setSoftIconUrl(r.getString("logo"));
				ad.setSoftScore(String.valueOf(r.getInt("egg")));
				if (show.size() < turnplate.PONIT_NUM) {
					// The icon is fetched synchronously here, on this worker thread, and only for
					// the ads that will be drawn. With PONIT_NUM at 8, for example, the ninth and
					// later ads carry no icon.
					ad.setSoftIcon(turnplate.imageUtil.loadImageSync(ad.getSoftIconUrl()));
					show.add(ad);
				} else {
					unShow.add(ad);
				}
			}
			// unShowList is assigned before showList, so showList is set last, just before the
			// listener is told.
			DevTurnplate.unShowList = unShow;
			DevTurnplate.showList = show;
			turnplate.onRouletteListener(null);
		} catch (Exception e) {
			Logger2.error("DevTurnplate", e);
		}
	}
}
