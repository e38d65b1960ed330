/*
 * Supplies four fixed string codes through IPageRecordDot: a set section label, a set page code,
 * and empty nav and area codes.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.english;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class EnglishFragmentAnalysis implements IPageRecordDot {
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

    @Override
    public String pageCode() {
        return "*getColumnName";
    }
}
