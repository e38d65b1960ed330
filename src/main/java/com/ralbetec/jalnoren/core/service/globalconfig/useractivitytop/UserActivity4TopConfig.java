/*
 * Holds a cover picture URL and a target link for one activity entry. @SerializedName pins the
 * Gson keys, so renaming the Java fields keeps the same JSON names.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.useractivitytop;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

/**
 * 活动运营
 */
public class UserActivity4TopConfig extends BaseModel {
    /**
     * 条目封面图url
     */
    @SerializedName("picUrl")
    private String picUrl;
    /**
     * 条目跳转链接
     */
    @SerializedName("targetUrl")
    private String targetUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        // Prints both fields in single quotes; a null field appears as the text null, because
        // string concatenation converts it.
        return "UserActivity4TopConfig{" +
                "picUrl='" + picUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                '}';
    }
}
