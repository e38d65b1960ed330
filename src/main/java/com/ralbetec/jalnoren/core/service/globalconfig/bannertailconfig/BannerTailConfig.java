/*
 * Holds the image URL and target URL for a tail banner, with plain getters and setters. Both
 * values stay null until set and are returned exactly as stored.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.bannertailconfig;

import com.ralbetec.android.mvp.BaseModel;

public class BannerTailConfig extends BaseModel {

    /**
     * banner图片url
     */
    private String img;

    /**
     * 跳转url
     */
    private String targetUrl;

    public String getImg() {
        return img;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
