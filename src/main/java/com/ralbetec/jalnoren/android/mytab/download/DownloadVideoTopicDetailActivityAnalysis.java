/*
 * Supplies fixed analytics codes for the downloaded album page: the nav code matches the other
 * download pages, the section code names this page, and the area and page codes are empty.
 */
package com.ralbetec.jalnoren.android.mytab.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * @desc 下载专辑页数据统计
 */
public class DownloadVideoTopicDetailActivityAnalysis implements IPageRecordDot {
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
        return "下载专辑页";
    }
}
