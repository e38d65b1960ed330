/*
 * Supplies fixed page-record codes for the age selection screen: section "宝宝看" and a page code
 * literal, with the nav and area codes left as empty strings.
 */
package com.ralbetec.jalnoren.base.age.ui;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 年龄选择界面统计
 */
public class ChooseAgeFragmentAnalysis implements IPageRecordDot {

    @Override
    public String sectionCode() {
        return "宝宝看";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "年龄选择页面";
    }
}
