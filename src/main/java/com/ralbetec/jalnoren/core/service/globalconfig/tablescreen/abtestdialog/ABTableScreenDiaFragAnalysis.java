/*
 * Supplies fixed page-record codes: empty nav and area codes, with constant page and section
 * labels.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.abtestdialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class ABTableScreenDiaFragAnalysis implements IPageRecordDot {

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "AB插屏";
    }

    @Override
    public String sectionCode() {
        return "插屏";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
