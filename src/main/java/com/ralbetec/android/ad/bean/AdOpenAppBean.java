/*
 * Holds an int openType and seven Strings behind plain getters and setters. The constructor fills
 * openType, openApp, openAppKey and openSecretKey; linkUrl, packageName, padLinkUrl and
 * padPackageName stay null until their setters run, so code reading those must expect null.
 */
package com.ralbetec.android.ad.bean;

public class AdOpenAppBean {
    private int openType;
    /**
     * The pad variants are stored separately from linkUrl and packageName, and nothing here falls
     * back from one to the other when one is null.
     */
    private String linkUrl, packageName, padLinkUrl, padPackageName, openApp, openAppKey, openSecretKey;

    /**
     * With no no-argument constructor, every instance starts with these four values, which may
     * themselves be null.
     */
    public AdOpenAppBean(int openType, String openApp, String openAppKey, String openSecretKey) {
        this.openType = openType;
        this.openApp = openApp;
        this.openAppKey = openAppKey;
        this.openSecretKey = openSecretKey;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOpenApp() {
        return openApp;
    }

    public String getOpenAppKey() {
        return openAppKey;
    }

    public String getOpenSecretKey() {
        return openSecretKey;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPadLinkUrl() {
        return padLinkUrl;
    }

    public String getPadPackageName() {
        return padPackageName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOpenApp(String openApp) {
        this.openApp = openApp;
    }

    public void setOpenAppKey(String openAppKey) {
        this.openAppKey = openAppKey;
    }

    public void setOpenSecretKey(String openSecretKey) {
        this.openSecretKey = openSecretKey;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPadLinkUrl(String padLinkUrl) {
        this.padLinkUrl = padLinkUrl;
    }

    public void setPadPackageName(String padPackageName) {
        this.padPackageName = padPackageName;
    }
}
