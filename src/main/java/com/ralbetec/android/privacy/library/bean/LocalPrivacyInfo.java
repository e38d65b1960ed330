package com.ralbetec.android.privacy.library.bean;

/**
 * 本地保存的隐私协议版本：最新版本和已展示给用户的版本，两者不同时需要再次展示
 */
public class LocalPrivacyInfo {
    private String latestPrivacyVer = "";
    private String displayPrivacyVer = "";

    public String getLatestPrivacyVer() {
        return latestPrivacyVer;
    }

    public void setLatestPrivacyVer(String latestPrivacyVer) {
        this.latestPrivacyVer = latestPrivacyVer;
    }

    public String getDisplayPrivacyVer() {
        return displayPrivacyVer;
    }

    public void setDisplayPrivacyVer(String displayPrivacyVer) {
        this.displayPrivacyVer = displayPrivacyVer;
    }
}
