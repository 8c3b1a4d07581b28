/*
 * Contract for deleting, inserting, querying and updating ad records held as DevAdsVo objects.
 */
package cn.melvono.vip.feng.business;

import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

public interface AdsManageApi {
	boolean deleteAd(String adSource);

	boolean insertAd(DevAdsVo... vos);

	List select(String where, String[] condition);

	boolean update(DevAdsVo vo);
}
