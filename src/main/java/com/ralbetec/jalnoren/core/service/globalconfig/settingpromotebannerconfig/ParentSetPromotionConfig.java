/*
 * Describes a parent-settings promotion entry as three strings (a picture URL, a target URL and a
 * title) with getters, setters and a TAG constant.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.settingpromotebannerconfig;

import com.ralbetec.android.mvp.BaseModel;

public class ParentSetPromotionConfig extends BaseModel {

    public static final String TAG = "ParentSetPromotionConfig";
    private String picUrl;
    private String targetUrl;
    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
