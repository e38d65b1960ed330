/*
 * Serializable options for opening the app detail screen: the app to show, by app key or data id,
 * flags for direct download, the download-manager button and ads, and the analysis page and
 * position strings. AppRecommendAdapter fills the key and analysis fields and sends it under the
 * app_detail_param extra.
 */
package com.ralbetec.jalnoren.android.appdetail.base;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AppDetailParam implements Serializable {
    /**
     * AppDataId
     */
    private String appDataID;
    /**
     * AppKey
     */
    private String appKey;
    /**
     * 是否直接下载
     */
    private boolean isDirectlyDownload;
    /**
     * 自媒体Id
     */
    private int selfMediaId = -1;
    /**
     * 自身分析 app的 ownAnalysisPage
     */
    private String ownAnalysisPage;
    /**
     * 自身分析 app的 ownAnalysisPosition4Page
     */
    private String ownAnalysisPosition4Page;
    /**
     * 是否显示下载管理按钮
     */
    private boolean isShowDownloadManager;
    /**
     * 是否显示广告
     */
    private boolean isShowAd;

    public boolean isShowAd() {
        return isShowAd;
    }

    public void setShowAd(boolean showAd) {
        isShowAd = showAd;
    }

    public boolean isShowDownloadManager() {
        return isShowDownloadManager;
    }

    public void setShowDownloadManager(boolean showDownloadManager) {
        isShowDownloadManager = showDownloadManager;
    }

    public String getOwnAnalysisPage() {
        return ownAnalysisPage;
    }

    public void setOwnAnalysisPage(String ownAnalysisPage) {
        this.ownAnalysisPage = ownAnalysisPage;
    }

    public String getOwnAnalysisPosition4Page() {
        return ownAnalysisPosition4Page;
    }

    public void setOwnAnalysisPosition4Page(String ownAnalysisPosition4Page) {
        this.ownAnalysisPosition4Page = ownAnalysisPosition4Page;
    }

    public int getSelfMediaId() {
        return selfMediaId;
    }

    public void setSelfMediaId(int selfMediaId) {
        this.selfMediaId = selfMediaId;
    }

    public boolean isDirectlyDownload() {
        return isDirectlyDownload;
    }

    public void setDirectlyDownload(boolean directlyDownload) {
        isDirectlyDownload = directlyDownload;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppDataID() {
        return appDataID;
    }

    public void setAppDataID(String appDataID) {
        this.appDataID = appDataID;
    }
}
