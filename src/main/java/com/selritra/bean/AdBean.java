package com.selritra.bean;

import cn.melvono.vip.feng.vo.DevAdsVo;

/**
 * One ad of the floating panel. An ad flag of "1" marks an ad of the SDK, whose DevAdsVo the
 * adapters get back from AdUtilsNew by position; other beans show their own fields.
 */
public class AdBean {
	private String mIsAdString;
	private String mIconString;
	private String mAppDownString;
	private String mAppNameString;
	private String mAppDesString;
	private DevAdsVo devAdsVo;

	/**
	 * Every field is read from devAdsVo here, so a null devAdsVo throws NullPointerException; the
	 * string getters return what the DevAdsVo held at this moment.
	 */
	public AdBean(DevAdsVo devAdsVo) {
		this.devAdsVo = devAdsVo;
		// Beans built here always carry the flag "1", so the adapters treat them as ads of the
		// SDK.
		mIsAdString = "1";
		mIconString = devAdsVo.getSoftIconUrl();
		mAppDownString = devAdsVo.getSoftDown();
		mAppNameString = devAdsVo.getSoftName();
		mAppDesString = devAdsVo.getSoftIntroduce();
	}

	public String getmIsAdString() {
		return mIsAdString;
	}

	public String getmIconString() {
		return mIconString;
	}

	public String getmAppDownString() {
		return mAppDownString;
	}

	public String getmAppNameString() {
		return mAppNameString;
	}

	public String getmAppDesString() {
		return mAppDesString;
	}

	public DevAdsVo getDevAdsVo() {
		return devAdsVo;
	}
}
