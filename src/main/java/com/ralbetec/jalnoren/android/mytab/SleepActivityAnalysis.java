/*
 * Supplies fixed page and section codes for analytics page records; the area and navigation codes
 * are empty.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class SleepActivityAnalysis implements IPageRecordDot {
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
