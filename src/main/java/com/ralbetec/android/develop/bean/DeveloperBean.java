package com.ralbetec.android.develop.bean;

/**
 * Developer settings kept as JSON: log switches, test ad data, encryption switch, the BCP app
 * version and the media, config and app domains in use.
 */
public class DeveloperBean {
    private boolean developer;
    private boolean debug;
    private boolean showAdLog;
    private boolean showUmengLog;
    private boolean showApiLog;
    private boolean showAppLog;
    private boolean showDebugAdData;
    private boolean closeXXTEncryptMode;
    private String bcpAppVersion;
    private String mediaDomainUrl;
    private String configDomainUrl;
    private String appDomainUrl;

    public boolean isDeveloper() {
        return developer;
    }

    public void setDeveloper(boolean developer) {
        this.developer = developer;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isShowAdLog() {
        return showAdLog;
    }

    public void setShowAdLog(boolean showAdLog) {
        this.showAdLog = showAdLog;
    }

    public boolean isShowUmengLog() {
        return showUmengLog;
    }

    public void setShowUmengLog(boolean showUmengLog) {
        this.showUmengLog = showUmengLog;
    }

    public boolean isShowApiLog() {
        return showApiLog;
    }

    public void setShowApiLog(boolean showApiLog) {
        this.showApiLog = showApiLog;
    }

    public boolean isShowAppLog() {
        return showAppLog;
    }

    public void setShowAppLog(boolean showAppLog) {
        this.showAppLog = showAppLog;
    }

    public boolean isShowDebugAdData() {
        return showDebugAdData;
    }

    public void setShowDebugAdData(boolean showDebugAdData) {
        this.showDebugAdData = showDebugAdData;
    }

    public boolean isCloseXXTEncryptMode() {
        return closeXXTEncryptMode;
    }

    public void setCloseXXTEncryptMode(boolean closeXXTEncryptMode) {
        this.closeXXTEncryptMode = closeXXTEncryptMode;
    }

    public String getBcpAppVersion() {
        return bcpAppVersion;
    }

    public void setBcpAppVersion(String bcpAppVersion) {
        this.bcpAppVersion = bcpAppVersion;
    }

    public String getMediaDomainUrl() {
        return mediaDomainUrl;
    }

    public void setMediaDomainUrl(String mediaDomainUrl) {
        this.mediaDomainUrl = mediaDomainUrl;
    }

    public String getConfigDomainUrl() {
        return configDomainUrl;
    }

    public void setConfigDomainUrl(String configDomainUrl) {
        this.configDomainUrl = configDomainUrl;
    }

    public String getAppDomainUrl() {
        return appDomainUrl;
    }

    public void setAppDomainUrl(String appDomainUrl) {
        this.appDomainUrl = appDomainUrl;
    }
}
