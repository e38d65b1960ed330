/*
 * Supplies fixed page-tracking codes for the My tab: a page code and a section code, with empty
 * area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MyTabFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的主页面";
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
    public String sectionCode() {
        return "我的";
    }

}
