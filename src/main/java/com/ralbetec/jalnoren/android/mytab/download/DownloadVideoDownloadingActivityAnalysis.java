/*
 * Supplies fixed analytics codes for the downloading-in-progress page: the nav code is the same
 * placeholder pattern as the other download pages, and only the section code differs.
 */
package com.ralbetec.jalnoren.android.mytab.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * @desc 正在下载页数据统计
 */
public class DownloadVideoDownloadingActivityAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "%ViewsMonitor%";
    }

    @Override
    public String pageCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "正在下载页";
    }
}
