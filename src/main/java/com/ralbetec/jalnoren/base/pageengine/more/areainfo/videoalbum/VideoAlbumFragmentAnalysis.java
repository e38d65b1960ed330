/*
 * Supplies fixed analytics codes for the video album more page: a page code and a section code,
 * with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.videoalbum;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class VideoAlbumFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "视频专辑更多页";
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
        return "宝宝看";
    }
}
