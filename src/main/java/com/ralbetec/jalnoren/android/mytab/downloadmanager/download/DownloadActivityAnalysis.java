/*
 * Supplies fixed page-record codes for the download activity: empty area and nav codes, with fixed
 * Chinese labels as the page and section codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DownloadActivityAnalysis implements IPageRecordDot{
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
        return "我的下载";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
