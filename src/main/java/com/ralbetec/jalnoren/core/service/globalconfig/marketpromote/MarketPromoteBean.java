/*
 * Describes one promotion entry as an image address, an index and a route address, stored exactly
 * as given. Its own fields are all Strings and ints, so none of them blocks the Java serialization
 * that implementing Serializable allows.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.marketpromote;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * @desc: 广告配置参数
 */
public class MarketPromoteBean extends BaseModel implements Serializable {
    private String picUrl;//广告图片地址
    /**
     * Nothing here checks this value's range, and it reads 0 when never set.
     */
    private int promoteIndex;
    private String routeUrl;//跳转路由地址

    public String getPicUrl() {
        return picUrl;
    }

    public int getPromoteIndex() {
        return promoteIndex;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPromoteIndex(int promoteIndex) {
        this.promoteIndex = promoteIndex;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }
}
