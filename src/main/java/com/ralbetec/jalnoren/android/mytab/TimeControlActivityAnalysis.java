/*
 * Supplies fixed page-record codes for the watch-time settings page: a page code and section code,
 * with empty area and nav codes.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class TimeControlActivityAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "观看时间设置";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
