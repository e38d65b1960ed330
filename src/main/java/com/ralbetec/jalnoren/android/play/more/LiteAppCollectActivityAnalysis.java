/*
 * Supplies fixed analytics codes for the collection screen: a section code and a page code, with
 * empty navigation and area codes.
 */
package com.ralbetec.jalnoren.android.play.more;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class LiteAppCollectActivityAnalysis implements IPageRecordDot {

    @Override
    public String sectionCode() {
        return "宝宝玩";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "自研小程序集合";
    }
}
