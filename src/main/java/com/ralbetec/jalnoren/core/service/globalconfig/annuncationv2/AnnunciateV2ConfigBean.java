/*
 * Holds one announcement configuration entry: an id and version number, the title and body text, a
 * target link and a display count. Each value is read and written through plain accessors with no
 * validation. Unset int fields stay 0 and unset strings stay null, so callers must handle both.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.annuncationv2;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 公告配置项bean
 **/
public class AnnunciateV2ConfigBean extends BaseModel {

    /**
     * 配置项id
     */
    private int configId;

    /**
     * 配置项版本号
     */
    private int configVerId;

    /**
     * 公告内容
     */
    private String content;

    /**
     * 展示次数
     */
    private int showTimes;

    /**
     * 跳转链接
     */
    private String targetUrl;

    /**
     * 公告标题
     */
    private String title;

    public int getConfigId() {
        return configId;
    }

    public int getConfigVerId() {
        return configVerId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored count as is. Nothing here counts displays or lowers this value, and an
     * entry with no count set also reports 0.
     */
    public int getShowTimes() {
        return showTimes;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setConfigVerId(int configVerId) {
        this.configVerId = configVerId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
