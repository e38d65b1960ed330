/*
 * Returns the same page-record codes as ClearCacheActivityAnalysis for the fragment: empty area
 * and navigation codes plus identical section and page labels.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class ClearCacheFragmentAnalysis implements IPageRecordDot {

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

    @Override
    public String pageCode() {
        return "一键清除缓存";
    }
}
