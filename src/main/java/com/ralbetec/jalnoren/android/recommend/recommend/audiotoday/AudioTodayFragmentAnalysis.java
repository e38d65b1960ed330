/*
 * Supplies fixed page-record codes for analytics: page code 推荐, section code 宝宝看, and empty nav
 * and area codes.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class AudioTodayFragmentAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "";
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
    public String sectionCode() {
        return "宝宝看";
    }
}
