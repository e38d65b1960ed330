/*
 * Holds the share content (title, subtitle, cover image, page link and share link) as plain fields
 * with getters and setters. Gson fills it from JSON and accepts either camelCase or capitalised
 * keys.
 */
package com.ralbetec.jalnoren.core.service.share;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

public class ShareInfoBean extends BaseModel {

    /**
     * Gson reads either key name into the field when deserialising, but always writes the first,
     * lower-camel name when serialising. This applies to each field below.
     */
    @SerializedName(value = "coverUrl", alternate = {"CoverUrl"})
    private String coverUrl;// 封面图

    @SerializedName(value = "pageUrl", alternate = {"PageUrl"})
    private String pageUrl;// 跳转URL

    @SerializedName(value = "shareUrl", alternate = {"ShareUrl"})
    private String shareUrl;// 分享URL

    @SerializedName(value = "subTitle", alternate = {"SubTitle"})
    private String subTitle;// 文案

    @SerializedName(value = "title", alternate = {"Title"})
    private String title;// 标题


    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
