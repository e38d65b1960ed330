/*
 * Supplies fixed page-record codes for the song column: a constant section code, a constant page
 * code string, and empty area and nav codes.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.song;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class SongFragmentAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "宝宝看";
    }

    @Override
    public String pageCode() {
        return "*getColumnName";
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
