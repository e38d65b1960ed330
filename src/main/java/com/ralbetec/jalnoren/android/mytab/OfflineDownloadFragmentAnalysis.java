/*
 * Gives the page-record codes for the offline download section with page code "推荐"; the area and
 * navigation codes are empty strings.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class OfflineDownloadFragmentAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "离线下载";
    }

    @Override
    public String pageCode() {
        return "推荐";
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
