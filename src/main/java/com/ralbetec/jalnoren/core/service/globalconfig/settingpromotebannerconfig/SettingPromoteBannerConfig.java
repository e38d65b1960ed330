/*
 * Describes a promotion banner on the settings screen with a position index, picture, target URL
 * and title.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.settingpromotebannerconfig;

import com.ralbetec.android.mvp.BaseModel;

public class SettingPromoteBannerConfig extends BaseModel {
    public static final String TAG = "SettingPromoteBannerConfig";

    /**
     * INDEX_ABOVE_EYES equals the int default 0, so an entry whose index was never set reads the
     * same as one set to INDEX_ABOVE_EYES.
     */
    public static final int INDEX_ABOVE_EYES = 0;
    public static final int INDEX_ABOVE_PLAY = 1;


    private int index;

    private String picUrl;
    private String targetUrl;
    private String title;

    public int getIndex() {
        return index;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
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
