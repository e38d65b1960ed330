/*
 * Supplies analytics page-record codes for the targeted table-screen dialog: empty area and
 * navigation codes, with fixed page and section names.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.targrtview;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class TargetTableScreenDiaFragAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "页面引导";
    }

    @Override
    public String sectionCode() {
        return "插屏";
    }

}
