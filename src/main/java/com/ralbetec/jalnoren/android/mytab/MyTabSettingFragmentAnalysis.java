/*
 * Supplies fixed page-record codes for the settings fragment: a section and page label, with empty
 * nav and area codes.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MyTabSettingFragmentAnalysis implements IPageRecordDot {

    @Override
    public String sectionCode() {
        return "我的";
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
        return "我的设置";
    }
}
