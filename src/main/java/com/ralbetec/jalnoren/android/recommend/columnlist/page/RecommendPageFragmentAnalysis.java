/*
 * Supplies fixed page-record codes for this recommendation page: constant page and section codes,
 * with empty nav and area codes.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.page;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class RecommendPageFragmentAnalysis implements IPageRecordDot {

    @Override
    public String pageCode() {
        return "*getColumnName";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "宝宝看";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
