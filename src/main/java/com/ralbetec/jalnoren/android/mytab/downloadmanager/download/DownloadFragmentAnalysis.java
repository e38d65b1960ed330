/*
 * Supplies analytics page codes for the download page: page "我的下载" in section "我的", with empty
 * area and nav codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DownloadFragmentAnalysis implements IPageRecordDot {

    @Override
    public String areaCode() {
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

    @Override
    public String navCode() {
        return "";
    }
}
