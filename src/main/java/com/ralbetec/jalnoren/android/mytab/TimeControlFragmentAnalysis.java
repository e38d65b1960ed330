/*
 * Supplies fixed analytics codes for the watch-time settings page: page "观看时间设置" in section "我的",
 * with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class TimeControlFragmentAnalysis implements IPageRecordDot {

    @Override
    public String pageCode() {
        return "观看时间设置";
    }

    @Override
    public String sectionCode() {
        return "我的";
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
