/*
 * Carries the options for opening an app detail screen as one Serializable object. It holds the
 * app key, flags for showing the download manager or ads and for starting a download directly, two
 * analysis page labels and a media id. It only stores values; nothing here checks or derives them.
 */
package com.ralbetec.jalnoren.core.service.util.activity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AppDetailParam implements Serializable {

    private String appKey; //跳转应用详情的AppKey
    private boolean isShowDownloadManager; //是否显示下载管理按钮
    private boolean isDirectlyDownload; //进应用详情页是否直接下载
    private boolean isShowAd;

    private String ownAnalysisPage; //自己设置的第三级
    private String ownAnalysisPosition4Page;

    /**
     * Starts at -1 rather than 0, so a caller that never sets it reads -1.
     */
    private int selfMediaId = -1;

    public String getAppKey() {
        return appKey;
    }

    public String getOwnAnalysisPage() {
        return ownAnalysisPage;
    }

    public String getOwnAnalysisPosition4Page() {
        return ownAnalysisPosition4Page;
    }

    public int getSelfMediaId() {
        return selfMediaId;
    }

    public boolean isDirectlyDownload() {
        return isDirectlyDownload;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    public boolean isShowDownloadManager() {
        return isShowDownloadManager;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDirectlyDownload(boolean directlyDownload) {
        isDirectlyDownload = directlyDownload;
    }

    public void setOwnAnalysisPage(String ownAnalysisPage) {
        this.ownAnalysisPage = ownAnalysisPage;
    }

    public void setOwnAnalysisPosition4Page(String ownAnalysisPosition4Page) {
        this.ownAnalysisPosition4Page = ownAnalysisPosition4Page;
    }

    public void setSelfMediaId(int selfMediaId) {
        this.selfMediaId = selfMediaId;
    }

    public void setShowAd(boolean showAd) {
        isShowAd = showAd;
    }

    public void setShowDownloadManager(boolean showDownloadManager) {
        isShowDownloadManager = showDownloadManager;
    }
}
