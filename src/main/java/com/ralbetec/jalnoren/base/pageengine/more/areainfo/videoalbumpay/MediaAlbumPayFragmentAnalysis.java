/*
 * Supplies fixed analytics codes for the paid video course more page, naming its page and section
 * and leaving the area and navigation codes empty.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbumpay;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MediaAlbumPayFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "精品视频课更多页";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "宝宝学";
    }
}
