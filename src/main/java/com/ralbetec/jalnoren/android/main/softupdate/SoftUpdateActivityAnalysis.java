/*
 * Returns constant page-record codes for the update screen: empty area and navigation codes, and
 * fixed section and page labels.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class SoftUpdateActivityAnalysis implements IPageRecordDot {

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
        return "更新";
    }

    @Override
    public String pageCode() {
        return "更新下载";
    }
}
