/*
 * Supplies fixed page-record codes for the distance dialog: constant section and page strings,
 * with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.distance;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DistanceDialogFragmentAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "插屏";
    }

    @Override
    public String pageCode() {
        return "距离引导";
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
