package com.ralbetec.jalnoren.core.service.download;

/**
 * An app that a page (an ad, a recommendation) offers to open or download.
 */
public class AppDownloadInfo {
    private String openUrl;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String source;
    private boolean fromAd;

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isFromAd() {
        return fromAd;
    }

    public void setFromAd(boolean fromAd) {
        this.fromAd = fromAd;
    }
}
