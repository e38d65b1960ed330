/*
 * Returns fixed page-record codes for the downloaded-video album list, with a constant page label
 * and section label and empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DownloadVideoListActivityAnalysis implements IPageRecordDot {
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
        return "我的下载—视频专辑列表页";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

}
