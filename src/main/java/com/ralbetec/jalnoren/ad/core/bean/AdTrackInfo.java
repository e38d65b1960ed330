package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * 一次广告请求的追踪信息：请求、广告位、广告源，以及结果和失败原因
 */
public class AdTrackInfo {
    private String requestId;
    private String placementId;
    private AdPlacement.AdUnit adUnit;
    private boolean preLoad;
    /** 是否加载成功 */
    private boolean load;
    /** 失败原因编号 */
    private int reason;
    private AdError adError;
    private final long createTime = System.currentTimeMillis();

    public AdTrackInfo() {
    }

    public AdTrackInfo(String requestId, String placementId, boolean preLoad) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.preLoad = preLoad;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public AdError getAdError() {
        return adError;
    }

    public void setAdError(AdError adError) {
        this.adError = adError;
    }

    public long getCreateTime() {
        return createTime;
    }
}
