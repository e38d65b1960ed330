package com.ralbetec.jalnoren.core.service.apk.appinfo;

import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;

/**
 * An app that a page builds by hand to offer it (for example the exit dialog's recommended app):
 * besides the list fields it says which page offers it, whether a parent check comes first, whether
 * the system downloader fetches it and whether a tap opens its detail page instead.
 */
public class AppDownloadInfo extends BaseAppBean {
    private String page;
    private boolean downloadCheck;
    private boolean useSystemDownload;
    private boolean useTurnToAppDetail;
    private AppDetailParam appDetailParam;

    @Override
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public boolean isDownloadCheck() {
        return downloadCheck;
    }

    public void setDownloadCheck(boolean downloadCheck) {
        this.downloadCheck = downloadCheck;
    }

    @Override
    public boolean isUseSystemDownload() {
        return useSystemDownload;
    }

    public void setUseSystemDownload(boolean useSystemDownload) {
        this.useSystemDownload = useSystemDownload;
    }

    @Override
    public boolean isUseTurnToAppDetail() {
        return useTurnToAppDetail;
    }

    public void setUseTurnToAppDetail(boolean useTurnToAppDetail) {
        this.useTurnToAppDetail = useTurnToAppDetail;
    }

    /** The detail page set by the offering page, else the one made from the key and page. */
    @Override
    public AppDetailParam getAppDetailParam() {
        return appDetailParam != null ? appDetailParam : super.getAppDetailParam();
    }

    public void setAppDetailParam(AppDetailParam appDetailParam) {
        this.appDetailParam = appDetailParam;
    }
}
