/*
 * Supplies fixed page-record codes for the recommendation page: the section code and page code
 * share one label, while the area and nav codes are empty strings.
 */
package com.ralbetec.jalnoren.android.recommend;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class TopRecommendFragmentAnalysis implements IPageRecordDot {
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

    @Override
    public String pageCode() {
        return "宝宝看";
    }
}
