package com.ralbetec.jalnoren.core.service.apk.appinfo;

import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;

import java.io.Serializable;

/**
 * An app offered in a list (for example the same-age recommendations of the app detail page): its
 * key (package name), name, logo, size and package URL, the page that offers it, and the state of
 * its download. Subclasses name the page.
 */
public abstract class BaseAppBean implements Serializable, DownloadAppInfo {

    private String appKey;
    private String appName;
    private String appLogo;
    private String appSize;
    private String appDownloadUrl;
    private String oppoAppKey;
    private String appOwnAnalysisPage;
    private String appOwnAnalysisPosition4Page;
    private DownloadHttpState appDownloadHttpState;
    private int appDownloadState;
    private int appDownloadProgress;
    private String appDownloadSpeed;
    private String appDownloadPerSecondSpeed;

    /** The detail page of this app, opened from the page that offers it. */
    @Override
    public AppDetailParam getAppDetailParam() {
        AppDetailParam param = new AppDetailParam();
        param.setAppKey(appKey);
        param.setOwnAnalysisPage(appOwnAnalysisPage);
        param.setOwnAnalysisPosition4Page(appOwnAnalysisPosition4Page);
        return param;
    }

    @Override
    public boolean isUseSystemDownload() {
        return false;
    }

    @Override
    public boolean isDownloadCheck() {
        return false;
    }

    @Override
    public boolean isUseTurnToAppDetail() {
        return false;
    }

    @Override
    public String getAppId() {
        return appKey;
    }

    @Override
    public String getRealAppId() {
        return appKey;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    @Override
    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    @Override
    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    @Override
    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    @Override
    public String getAppOwnAnalysisPage() {
        return appOwnAnalysisPage;
    }

    public void setAppOwnAnalysisPage(String appOwnAnalysisPage) {
        this.appOwnAnalysisPage = appOwnAnalysisPage;
    }

    @Override
    public String getAppOwnAnalysisPosition4Page() {
        return appOwnAnalysisPosition4Page;
    }

    public void setAppOwnAnalysisPosition4Page(String appOwnAnalysisPosition4Page) {
        this.appOwnAnalysisPosition4Page = appOwnAnalysisPosition4Page;
    }

    @Override
    public DownloadHttpState getAppDownloadHttpState() {
        return appDownloadHttpState;
    }

    @Override
    public void setAppDownloadHttpState(DownloadHttpState appDownloadHttpState) {
        this.appDownloadHttpState = appDownloadHttpState;
    }

    @Override
    public int getAppDownloadState() {
        return appDownloadState;
    }

    @Override
    public void setAppDownloadState(int appDownloadState) {
        this.appDownloadState = appDownloadState;
    }

    @Override
    public int getAppDownloadProgress() {
        return appDownloadProgress;
    }

    @Override
    public void setAppDownloadProgress(int appDownloadProgress) {
        this.appDownloadProgress = appDownloadProgress;
    }

    @Override
    public String getAppDownloadSpeed() {
        return appDownloadSpeed;
    }

    @Override
    public void setAppDownloadSpeed(String appDownloadSpeed) {
        this.appDownloadSpeed = appDownloadSpeed;
    }

    @Override
    public void setAppDownloadPerSecondSpeed(String appDownloadPerSecondSpeed) {
        this.appDownloadPerSecondSpeed = appDownloadPerSecondSpeed;
    }
}
