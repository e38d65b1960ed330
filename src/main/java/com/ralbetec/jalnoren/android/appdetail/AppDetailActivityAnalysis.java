/*
 * Supplies the analysis record codes for the app detail page: fixed page and section labels, and
 * empty area and nav codes.
 */
package com.ralbetec.jalnoren.android.appdetail;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class AppDetailActivityAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "应用详情";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "宝宝学";
    }
}
