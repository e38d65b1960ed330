/*
 * Returns fixed page-record codes for a download video page: constant page and section labels,
 * with empty area and navigation codes, sharing its section label with the album list.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MixDownloadFragmentAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "我的下载—视频";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
