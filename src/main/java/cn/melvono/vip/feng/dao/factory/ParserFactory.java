/*
 * Hands out shared parser instances, one static getter per kind of request. Each getter returns
 * its result as the DataParser base type, so callers never depend on a concrete parser class. The
 * pairing between each getter and its parser class is fixed here, so check it before renaming or
 * swapping either side.
 */
package cn.melvono.vip.feng.dao.factory;

import cn.melvono.vip.feng.dao.DataParser;
import cn.melvono.vip.feng.dao.impl.AdsDataParser;
import cn.melvono.vip.feng.dao.impl.DetailAdsParser;
import cn.melvono.vip.feng.dao.impl.ImageAdsParser;
import cn.melvono.vip.feng.dao.impl.MiniAdsDataParser;
import cn.melvono.vip.feng.dao.impl.MoreCustomAdsParser;

public class ParserFactory {
	
	public static DataParser getMiniAdsParser(){
		return MiniAdsDataParser.getInstance();
	}
	
	public static DataParser getAdsParser(){
		return AdsDataParser.getInstance();
	}
	
	public static DataParser getCouponParser(){
		return MoreCustomAdsParser.getInstance();
	}
	
	public static DataParser getBannerParser(){
		return DetailAdsParser.getInstance();
	}
	
	public static DataParser getNativeParser(){
		return ImageAdsParser.getInstance();
	}

}
