/*
 * Describes one exchange entry with an int show flag, a title and a target URL. VipConfigBean and
 * ExchangeConfigBean each hold two of these, and unset fields read 0 or null.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vip;

import com.ralbetec.android.mvp.BaseModel;

public class VipExchange extends BaseModel {
    private int isShow;
    private String showTitle;
    private String targetUrl;

    public int getIsShow() {
        return isShow;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
