/*
 * Supplies fixed analysis labels for the recommend tab: its own page code, a shared home section
 * code, and empty area and nav codes.
 */
package com.ralbetec.jalnoren.android.main.ui.recommend;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MainTabRecommendFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "推荐TAB";
    }

    @Override
    public String sectionCode() {
        return "首页";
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
