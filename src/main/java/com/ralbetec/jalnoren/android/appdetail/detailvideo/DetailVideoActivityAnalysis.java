/*
 * Supplies fixed page-tracking codes for the video player page, with fixed page and section names
 * and empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.appdetail.detailvideo;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DetailVideoActivityAnalysis implements IPageRecordDot {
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
        return "视频播放";
    }

    @Override
    public String sectionCode() {
        return "宝宝学";
    }
}
