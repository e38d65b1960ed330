/*
 * Holds a target URL, a title and a description as three independent Strings with plain getters
 * and setters; none is validated, and each stays null until its setter runs.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.videopatch;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 描述:补充内容
 */
public class VideoPatch extends BaseModel {
    private String targetUrl;
    private String title;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
