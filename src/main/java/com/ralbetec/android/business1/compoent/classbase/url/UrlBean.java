/*
 * A plain model that holds a primary and a secondary URL string, exposed only through getters.
 */
package com.ralbetec.android.business1.compoent.classbase.url;

/**
 * @describe 接口URL模型
 */
public class UrlBean {
    private String primaryUrl;
    private String secondaryUrl;

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }
}
