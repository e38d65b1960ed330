/*
 * Supplies fixed page-record codes for this page: empty area and nav codes, plus constant section
 * and page codes.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.babycourse;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class BabyCoursePackageFragmentAnalysis implements IPageRecordDot {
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
        return "宝宝学";
    }

    @Override
    public String pageCode() {
        return "启蒙互动课更多页";
    }
}
