/*
 * Supplies fixed page-tracking codes through IPageRecordDot: constant Chinese labels for the
 * section and the page, and empty strings for the area and navigation codes.
 */
package com.ralbetec.jalnoren.android.play.more;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class LiteAppCollectFragmentAnalysis implements IPageRecordDot{
    @Override
    public String sectionCode() {
        return "宝宝玩";
    }
    @Override
    public String pageCode() {
        return "自研小程序集合";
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
