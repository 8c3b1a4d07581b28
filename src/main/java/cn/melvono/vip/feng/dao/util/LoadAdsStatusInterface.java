package cn.melvono.vip.feng.dao.util;

public interface LoadAdsStatusInterface {
    /**
     * ads carries the loaded ad data.
     */
    public abstract void loadAdsSuccess(Object ads);
    
    public abstract void loadAdsFail();
}
