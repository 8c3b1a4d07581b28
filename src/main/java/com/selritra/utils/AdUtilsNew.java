package com.selritra.utils;

import android.content.Context;

import cn.melvono.vip.feng.dao.util.LoadAdsStatusInterface;
import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.vo.DevAdsVo;

import com.selritra.adapter.AdListAdapter;
import com.selritra.adapter.MAdPagerAdapter;
import com.selritra.bean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's custom ads for the floating panel: the single custom ad, which has the big images,
 * for the pager and the list of custom ads for the list, handed to the adapters as AdBeans. The
 * adapters get each ad back by its position.
 */
public class AdUtilsNew {
	Context context;
	// 广告管理类
	private AdsManager adsManage;
	/**
	 * Both lists start empty and are replaced, not filled, on each successful load; getBigAd and
	 * getSmallAd throw until a load succeeds.
	 */
	ArrayList<AdBean> bigAds = new ArrayList<AdBean>();
	ArrayList<AdBean> smallAds = new ArrayList<AdBean>();

	public AdUtilsNew(Context context) {
		this.context = context;
		adsManage = AdsManager.getAdsManager(context);
	}

	public AdsManager getAdsManage() {
		return adsManage;
	}

	/**
	 * The position comes from the adapter and must be below the size of the list last handed to
	 * it.
	 */
	public DevAdsVo getBigAd(int position) {
		return bigAds.get(position).getDevAdsVo();
	}

	public DevAdsVo getSmallAd(int position) {
		return smallAds.get(position).getDevAdsVo();
	}

	/** Loads both kinds of ads; each adapter gets its beans when they arrive. */
	public void loadAds(final MAdPagerAdapter pagerAdapter,
			final AdListAdapter listAdapter) {
		// true: the SDK only loads the ad and shows no view of its own.
		adsManage.loadSingleCustomAds(context, true, new LoadAdsStatusInterface() {
			@Override
			public void loadAdsSuccess(Object obj) {
				// The adapter gets the same list the lookups read, so its positions and getBigAd
				// stay in step.
				bigAds = toBeans(obj);
				pagerAdapter.setBeans(bigAds);
			}

			@Override
			public void loadAdsFail() {
			}
		});
		adsManage.loadMoreCustomAds(context, new LoadAdsStatusInterface() {
			@Override
			public void loadAdsSuccess(Object obj) {
				smallAds = toBeans(obj);
				listAdapter.setBeans(smallAds);
			}

			@Override
			public void loadAdsFail() {
			}
		});
	}

	static ArrayList<AdBean> toBeans(Object ads) {
		ArrayList<AdBean> beans = new ArrayList<AdBean>();
		// The SDK's object must be a List of DevAdsVo; anything else throws ClassCastException,
		// and null throws NullPointerException.
		for (Object ad : (List) ads) {
			beans.add(new AdBean((DevAdsVo) ad));
		}
		return beans;
	}
}
