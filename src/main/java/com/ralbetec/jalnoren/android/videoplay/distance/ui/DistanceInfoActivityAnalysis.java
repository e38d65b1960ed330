/*
 * Supplies the analytics page record for the distance-reminder detail page, with empty area and
 * nav codes and a fixed section code.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.ui;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DistanceInfoActivityAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "距离提醒详情页";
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
        return "插屏";
    }
}
