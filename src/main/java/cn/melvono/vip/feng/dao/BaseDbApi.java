package cn.melvono.vip.feng.dao;

import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * Stored records of installed ads (table installed_app).
 */
public interface BaseDbApi {
	boolean delete(String id);

	boolean insert(DevAdsVo... devAds);

	/**
	 * Returns a raw List, so callers cast each element themselves.
	 */
	List select(String selection, String[] selectionArgs);

	boolean update(DevAdsVo devAds);
}
