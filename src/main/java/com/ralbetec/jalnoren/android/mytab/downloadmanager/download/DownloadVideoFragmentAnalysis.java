/*
 * Supplies fixed page-record codes for the download video page: the page and section codes are
 * constant strings, while the nav and area codes are empty.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 功能描述： 埋点Analysis类
 */
public class DownloadVideoFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的下载—视频";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
