/*
 * Data model for an announcement: title and content text, a target code and URL, a version ID, a
 * show count, and two integer flags about the app store and download confirmation. It also holds a
 * nested AppInfoBean that describes an app by name, size string and package name. AppInfoBean is
 * its own BaseModel, held in a private field and reached through getAppInfo.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.annuncation;

import com.ralbetec.android.mvp.BaseModel;

public class AnnunciateConfigBean extends BaseModel {
    private String annunciateContent;
    private String annunciateTitle;
    /**
     * Null until setAppInfo is called or the source supplies it, so callers must check it before
     * reading its fields.
     */
    private AppInfoBean appInfo;
    private int isAppstore;
    private int isDownConfirm;
    /**
     * Plain int with no bound; this class does no counting or limiting with it.
     */
    private int showTimes;
    private String targetCode;
    private String targetUrl;
    private int verID;

    public static class AppInfoBean extends BaseModel {
        private String appname;
        /**
         * The size is kept as a string, so any unit or formatting comes with the value; nothing
         * here parses it into a number.
         */
        private String appsize;
        private String packagename;

        public String getAppname() {
            return this.appname;
        }

        public String getAppsize() {
            return this.appsize;
        }

        public String getPackagename() {
            return this.packagename;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public void setAppsize(String appsize) {
            this.appsize = appsize;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }
    }

    public String getAnnunciateContent() {
        return this.annunciateContent;
    }

    public String getAnnunciateTitle() {
        return this.annunciateTitle;
    }

    public AppInfoBean getAppInfo() {
        return this.appInfo;
    }

    public int getIsAppstore() {
        return this.isAppstore;
    }

    public int getIsDownConfirm() {
        return this.isDownConfirm;
    }

    public int getShowTimes() {
        return this.showTimes;
    }

    public String getTargetCode() {
        return this.targetCode;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public int getVerID() {
        return this.verID;
    }

    public void setAnnunciateContent(String annunciateContent) {
        this.annunciateContent = annunciateContent;
    }

    public void setAnnunciateTitle(String annunciateTitle) {
        this.annunciateTitle = annunciateTitle;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setIsAppstore(int isAppstore) {
        this.isAppstore = isAppstore;
    }

    public void setIsDownConfirm(int isDownConfirm) {
        this.isDownConfirm = isDownConfirm;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
