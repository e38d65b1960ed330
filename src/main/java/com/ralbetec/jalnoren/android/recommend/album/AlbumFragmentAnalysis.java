/*
 * Gives page-tracking analytics fixed codes through IPageRecordDot: a page code string and a
 * section code, with empty navigation and area codes.
 */
package com.ralbetec.jalnoren.android.recommend.album;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 页面埋点信息
 */
public class AlbumFragmentAnalysis implements IPageRecordDot {


    @Override
    public String pageCode() {
        return "*getColumnName";
    }

    @Override
    public String sectionCode() {
        return "宝宝看";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
