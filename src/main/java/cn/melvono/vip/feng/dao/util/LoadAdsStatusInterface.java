package cn.melvono.vip.feng.dao.util;

public interface LoadAdsStatusInterface {
    /**
     * paramObject carries the loaded ad data.
     */
    public abstract void loadAdsSuccess(Object paramObject);
    
    public abstract void loadAdsFail();
}
