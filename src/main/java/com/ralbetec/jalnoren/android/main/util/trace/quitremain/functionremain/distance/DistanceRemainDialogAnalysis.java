/*
 * Returns constant page-record codes for this dialog: area and navigation are empty, and the
 * section label matches the other dialog record classes.
 */
package com.ralbetec.jalnoren.android.main.util.trace.quitremain.functionremain.distance;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class DistanceRemainDialogAnalysis implements IPageRecordDot {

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
        return "推荐";
    }

    @Override
    public String pageCode() {
        return "距离提醒挽留";
    }
}
