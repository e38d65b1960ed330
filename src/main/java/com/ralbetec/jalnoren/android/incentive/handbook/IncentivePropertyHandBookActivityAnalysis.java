/*
 * Supplies the fixed page-record codes that the IPageRecordDot interface asks for: a placeholder
 * navigation code, the same label for both page and section, and an empty area code.
 */
package com.ralbetec.jalnoren.android.incentive.handbook;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class IncentivePropertyHandBookActivityAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "%ViewsMonitor%";
    }

    @Override
    public String pageCode() {
        return "图鉴页面";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "图鉴页面";
    }
}
