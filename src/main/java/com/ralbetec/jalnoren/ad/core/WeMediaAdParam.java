package com.ralbetec.jalnoren.ad.core;

/**
 * 自媒体广告的请求参数
 */
public class WeMediaAdParam {
    private int placeId;
    /** 页面名 */
    private String pageCodeStr;

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getPageCodeStr() {
        return pageCodeStr;
    }

    public void setPageCodeStr(String pageCodeStr) {
        this.pageCodeStr = pageCodeStr;
    }
}
