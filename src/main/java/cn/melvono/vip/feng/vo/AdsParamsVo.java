/*
 * Holds the display settings of an ad. Each value is boxed so that null can mean "not set", and
 * the views then keep their default for it. Colours are ARGB ints, and the text size is in sp.
 */
package cn.melvono.vip.feng.vo;

/**
 * 广告展示参数: size, animation, colours and text size; null means not set.
 */
public class AdsParamsVo {
	/**
	 * With width or height null, the mini and interactive views fall back to match-parent and
	 * wrap-content.
	 */
	private Integer adsWidth;
	private Integer adsHeight;
	private Integer adsAnimType;
	/**
	 * Colours are passed straight to setBackgroundColor and setTextColor, so a value with alpha 0
	 * shows nothing.
	 */
	private Integer adsBgColor;
	private Integer adsForegoundColor;
	/**
	 * The views pass this to TextView.setTextSize(float), which reads it in sp.
	 */
	private Integer adsTypeFaceSize;

	public Integer getAdsWidth() { return adsWidth; }
	public void setAdsWidth(Integer adsWidth) { this.adsWidth = adsWidth; }
	public Integer getAdsHeight() { return adsHeight; }
	public void setAdsHeight(Integer adsHeight) { this.adsHeight = adsHeight; }
	public Integer getAdsAnimType() { return adsAnimType; }
	public void setAdsAnimType(Integer adsAnimType) { this.adsAnimType = adsAnimType; }
	public Integer getAdsBgColor() { return adsBgColor; }
	public void setAdsBgColor(Integer adsBgColor) { this.adsBgColor = adsBgColor; }
	public Integer getAdsForegoundColor() { return adsForegoundColor; }
	public void setAdsForegoundColor(Integer adsForegoundColor) { this.adsForegoundColor = adsForegoundColor; }
	public Integer getAdsTypeFaceSize() { return adsTypeFaceSize; }
	public void setAdsTypeFaceSize(Integer adsTypeFaceSize) { this.adsTypeFaceSize = adsTypeFaceSize; }
}
