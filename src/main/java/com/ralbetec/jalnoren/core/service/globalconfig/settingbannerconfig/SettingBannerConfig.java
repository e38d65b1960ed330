/*
 * Describes one settings banner: a position index, a picture, a title and a target that is either
 * a route or a URL. The two is...Type methods turn the stored targetType int into a yes/no answer
 * by comparing it with the TARGET_TYPE constants.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.settingbannerconfig;

import com.ralbetec.android.mvp.BaseModel;

public class SettingBannerConfig extends BaseModel {
    public static final String TAG = "SettingBannerConfig";

    /**
     * These are the known index values, but index is a plain int and is never checked against
     * them.
     */
    public static final int INDEX_ABOVE_MY_ORDER = 1;
    public static final int INDEX_ABOVE_BABY_GROW = 2;

    public static final int TARGET_TYPE_ROUTE = 1;
    public static final int TARGET_TYPE_URL = 2;

    private int index;
    private String picUrl;
    private String title;
    private int targetType;
    private String targetUrl;

    public int getIndex() {
        return index;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * With targetType left at its default 0, or set to anything besides 1 and 2, both isRouteType
     * and isUrlType return false, so callers need a fallback for that case.
     */
    public boolean isRouteType() {
        return targetType == TARGET_TYPE_ROUTE;
    }

    public boolean isUrlType() {
        return targetType == TARGET_TYPE_URL;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
