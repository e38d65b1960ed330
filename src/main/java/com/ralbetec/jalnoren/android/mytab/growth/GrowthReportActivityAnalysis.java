/*
 * Supplies fixed codes for page-record analytics: the page and section codes are constant labels,
 * and the area and nav codes are empty strings.
 */
package com.ralbetec.jalnoren.android.mytab.growth;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class GrowthReportActivityAnalysis implements IPageRecordDot {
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
        return "成长报告";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
