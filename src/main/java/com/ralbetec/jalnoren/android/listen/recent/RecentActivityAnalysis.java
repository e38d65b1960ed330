/*
 * Supplies fixed page-record codes for the recent-play activity: the section and page codes shown,
 * with empty area and nav codes.
 */
package com.ralbetec.jalnoren.android.listen.recent;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class RecentActivityAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "宝宝听";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "最近播放";
    }

    @Override
    public String navCode() {
        return "";
    }


}
