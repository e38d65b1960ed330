/*
 * Records one preloaded ad: the place it belongs to, the loaded object, the fill info it came from
 * and the time stamp given at load.
 */
package com.ralbetec.android.ad.bean;

public class AdPreloadBean {
    private int placeId;              //广告位Id
    /**
     * Typed as Object so any loaded ad type fits; readers must cast it back to the type that was
     * stored.
     */
    private Object object;            //预加载的对象
    private AdFillBean adFillBean;    //广告填充信息
    /**
     * Kept exactly as passed to the constructor or setter; no unit is applied here.
     */
    private long preloadTime;         //预加载时间

    public AdPreloadBean(int placeId, Object object, long preloadTime, AdFillBean adFillBean) {
        this.placeId = placeId;
        this.object = object;
        this.preloadTime = preloadTime;
        this.adFillBean = adFillBean;
    }

    public AdFillBean getAdFillBean() {
        return adFillBean;
    }

    public Object getObject() {
        return object;
    }

    public int getPlaceId() {
        return placeId;
    }

    public long getPreloadTime() {
        return preloadTime;
    }

    public void setAdFillBean(AdFillBean adFillBean) {
        this.adFillBean = adFillBean;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setPreloadTime(long preloadTime) {
        this.preloadTime = preloadTime;
    }
}
