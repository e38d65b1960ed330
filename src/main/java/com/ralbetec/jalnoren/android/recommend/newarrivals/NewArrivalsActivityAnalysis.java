/*
 * Supplies fixed analytics page-record codes for this screen: constant page and section codes, and
 * empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.recommend.newarrivals;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class NewArrivalsActivityAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "好看_推荐";
    }

    @Override
    public String sectionCode() {
        return "宝宝看";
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
