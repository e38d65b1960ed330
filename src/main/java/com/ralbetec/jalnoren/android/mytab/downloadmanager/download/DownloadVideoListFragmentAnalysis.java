/*
 * Supplies fixed page and section codes, with empty area and navigation codes, for page analytics
 * of the downloaded video album list.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DownloadVideoListFragmentAnalysis implements IPageRecordDot {

    @Override
    public String pageCode() {
        return "我的下载—视频专辑列表页";
    }

    @Override
    public String sectionCode() {
        return "我的下载";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }
}
