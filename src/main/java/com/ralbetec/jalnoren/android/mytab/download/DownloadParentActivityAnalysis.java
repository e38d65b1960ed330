/*
 * Supplies fixed analytics codes for the download page: the nav code is a shared placeholder
 * pattern, the section code names the page, and the area and page codes are left empty.
 */
package com.ralbetec.jalnoren.android.mytab.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * @desc 下载页数据统计
 */
public class DownloadParentActivityAnalysis implements IPageRecordDot {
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
        return "下载页";
    }
}
