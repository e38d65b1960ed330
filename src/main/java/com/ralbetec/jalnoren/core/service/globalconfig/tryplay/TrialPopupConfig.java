/*
 * Carries the text, image and voice fields of a trial popup plus an integer ad-button flag, all as
 * plain values behind getters and setters with no validation and no defaults beyond Java's.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tryplay;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 试玩弹窗
 */
public class TrialPopupConfig extends BaseModel {
    /**
     * 弹窗详情配置
     */
    private String contentType;
    /**
     * 图片1.1暗黑模式地址
     */
    private String darkIconUrl;
    /**
     * 是否展示广告播放按钮，1展示，0不展示
     */
    private int hasMotivateAdButton;
    /**
     * 多张1.1图
     */
    private String imgGroup1;
    /**
     * 图片1.1正常模式地址
     */
    private String lightIconUrl;
    /**
     * 营销点标签
     */
    private String marketingTags;
    /**
     * 语音指引地址 未开启：不下载，开启：下载
     */
    private String voiceUrl;
    /**
     * 弹窗标题
     */
    private String title;
    /**
     * 描述，可以没有
     */
    private String content;

    /**
     * Returns null when no description was given, which the field comment allows, so callers must
     * handle a missing description.
     */
    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The dark and light icon URLs are separate fields with no fallback between them; if one is
     * unset, its getter returns null rather than the other URL.
     */
    public String getDarkIconUrl() {
        return darkIconUrl;
    }

    /**
     * Returns 0 when the flag was never set, which falls in the not-shown case of the field's
     * 1-or-0 rule.
     */
    public int getHasMotivateAdButton() {
        return hasMotivateAdButton;
    }

    public String getImgGroup1() {
        return imgGroup1;
    }

    public String getLightIconUrl() {
        return lightIconUrl;
    }

    public String getMarketingTags() {
        return marketingTags;
    }

    public String getTitle() {
        return title;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDarkIconUrl(String darkIconUrl) {
        this.darkIconUrl = darkIconUrl;
    }

    public void setHasMotivateAdButton(int hasMotivateAdButton) {
        this.hasMotivateAdButton = hasMotivateAdButton;
    }

    public void setImgGroup1(String imgGroup1) {
        this.imgGroup1 = imgGroup1;
    }

    public void setLightIconUrl(String lightIconUrl) {
        this.lightIconUrl = lightIconUrl;
    }

    public void setMarketingTags(String marketingTags) {
        this.marketingTags = marketingTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
