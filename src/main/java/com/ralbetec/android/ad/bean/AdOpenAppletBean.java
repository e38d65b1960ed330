/*
 * Holds two Strings, appletUserName and path, with plain accessors; both stay null until set.
 */
package com.ralbetec.android.ad.bean;

public class AdOpenAppletBean {
    private String appletUserName, path;

    public String getAppletUserName() {
        return appletUserName;
    }

    public String getPath() {
        return path;
    }

    public void setAppletUserName(String appletUserName) {
        this.appletUserName = appletUserName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
