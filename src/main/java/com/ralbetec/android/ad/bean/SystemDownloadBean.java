/*
 * Mutable holder for download settings: a name and description, a target url, an int type, a
 * unique id, flags for showing a notification and for asking for confirmation, a dialog title, and
 * four more url strings named for download and install stages. Each getter returns exactly what
 * its setter last stored, with no checks. Until set, strings stay null, both flags false and type
 * 0.
 */
package com.ralbetec.android.ad.bean;

public class SystemDownloadBean {
    private boolean isShowNotification;
    private String name;
    private String desc;
    private String url;
    /**
     * Any int is accepted; no range or set of allowed values is enforced here.
     */
    private int type;
    private String uniqueId;
    /**
     * Stays false unless setDownloadConfirm(true) is called.
     */
    private boolean isDownloadConfirm;
    private String downloadDialogTitle;
    /**
     * The four stage urls below are independent strings; nothing here ties them to url or checks
     * their format.
     */
    private String startDownloadUrl;
    private String startInstallUrl;
    private String downloadedUrl;
    private String installedUrl;

    public boolean isShowNotification() {
        return isShowNotification;
    }

    /**
     * The setter drops the "is" prefix that the getter and field keep, so name-based bean pairing
     * sees a property called showNotification.
     */
    public void setShowNotification(boolean showNotification) {
        this.isShowNotification = showNotification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isDownloadConfirm() {
        return isDownloadConfirm;
    }

    public void setDownloadConfirm(boolean downloadConfirm) {
        isDownloadConfirm = downloadConfirm;
    }

    public String getDownloadDialogTitle() {
        return downloadDialogTitle;
    }

    public void setDownloadDialogTitle(String downloadDialogTitle) {
        this.downloadDialogTitle = downloadDialogTitle;
    }

    public String getStartDownloadUrl() {
        return startDownloadUrl;
    }

    public void setStartDownloadUrl(String startDownloadUrl) {
        this.startDownloadUrl = startDownloadUrl;
    }

    public String getStartInstallUrl() {
        return startInstallUrl;
    }

    public void setStartInstallUrl(String startInstallUrl) {
        this.startInstallUrl = startInstallUrl;
    }

    public String getDownloadedUrl() {
        return downloadedUrl;
    }

    public void setDownloadedUrl(String downloadedUrl) {
        this.downloadedUrl = downloadedUrl;
    }

    public String getInstalledUrl() {
        return installedUrl;
    }

    public void setInstalledUrl(String installedUrl) {
        this.installedUrl = installedUrl;
    }
}
