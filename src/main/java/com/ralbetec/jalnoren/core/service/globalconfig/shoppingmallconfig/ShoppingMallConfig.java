/*
 * Holds a shopping mall entry point as an icon string and a target URL, with plain getters and
 * setters.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.shoppingmallconfig;

import com.ralbetec.android.mvp.BaseModel;

public class ShoppingMallConfig extends BaseModel{

    private String icon;
    private String targetUrl;

    public String getIcon() {
        return icon;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
