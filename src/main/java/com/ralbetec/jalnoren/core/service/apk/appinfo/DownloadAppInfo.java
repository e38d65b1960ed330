package com.ralbetec.jalnoren.core.service.apk.appinfo;

import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;

/**
 * An app that can be downloaded and installed from a screen: what it is, where its package comes
 * from, which page offers it, and the state of its download.
 */
public interface DownloadAppInfo {

    AppDetailParam getAppDetailParam();

    boolean isUseSystemDownload();

    boolean isDownloadCheck();

    boolean isUseTurnToAppDetail();

    String getAppId();

    String getRealAppId();

    String getAppKey();

    String getAppName();

    String getAppLogo();

    String getAppSize();

    String getAppDownloadUrl();

    String getOppoAppKey();

    String getPage();

    String getAppOwnAnalysisPage();

    String getAppOwnAnalysisPosition4Page();

    DownloadHttpState getAppDownloadHttpState();

    void setAppDownloadHttpState(DownloadHttpState appDownloadHttpState);

    int getAppDownloadState();

    void setAppDownloadState(int appDownloadState);

    int getAppDownloadProgress();

    void setAppDownloadProgress(int appDownloadProgress);

    String getAppDownloadSpeed();

    void setAppDownloadSpeed(String appDownloadSpeed);

    void setAppDownloadPerSecondSpeed(String appDownloadPerSecondSpeed);
}
