/*
 * Gives the page-record codes for the settings screen under the "我的" section; the area and
 * navigation codes are empty strings.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class MyTabSettingActivityAnalysis implements IPageRecordDot {

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String pageCode() {
        return "我的设置";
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
