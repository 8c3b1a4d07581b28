/*
 * Singleton that forwards ad deletes, inserts, queries and updates to a database API from
 * DbFactory and returns its results unchanged. The context, the instance and the DAO are all
 * static, so every caller shares one DAO. Each getInstance call overwrites the stored context, and
 * each operation first creates the DAO from that latest context if it is still null.
 */
package cn.melvono.vip.feng.business.impl;

import android.content.Context;

import cn.melvono.vip.feng.business.AdsManageApi;
import cn.melvono.vip.feng.dao.BaseDbApi;
import cn.melvono.vip.feng.dao.factory.DbFactory;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

public class AdsManageImpl implements AdsManageApi {

	private static Context context = null;
	private static AdsManageImpl instance = null;
	private static BaseDbApi dao = null;

	/**
	 * The context is replaced on every call, even when the instance already exists.
	 */
	public static AdsManageImpl getInstance(Context ctx) {
		context = ctx;
		if (instance == null) {
			instance = new AdsManageImpl();
		}

		if (dao == null) {
			dao = DbFactory.getDbApi(context);
		}
		return instance;
	}

	@Override
	public boolean deleteAd(String adSource) {
		// Creates the DAO here only if it is still null, using whatever context getInstance last
		// stored.
		if(dao == null){
			dao = DbFactory.getDbApi(context);
		}
		return dao.delete(adSource);
	}

	@Override
	public boolean insertAd(DevAdsVo... vos) {
		if(dao == null){
			dao = DbFactory.getDbApi(context);
		}
		return dao.insert(vos);
	}

	@Override
	public List select(String where, String[] condition) {
		if(dao == null){
			dao = DbFactory.getDbApi(context);
		}
		return dao.select(where, condition);
	}

	@Override
	public boolean update(DevAdsVo vo) {
		if(dao == null){
			dao = DbFactory.getDbApi(context);
		}
		return dao.update(vo);
	}

}
