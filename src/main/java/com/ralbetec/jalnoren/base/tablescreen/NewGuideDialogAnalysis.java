/*
 * Supplies fixed analytics page-record codes for the new-user guide: a page code and a section
 * code, with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.base.tablescreen;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class NewGuideDialogAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "新用户引导播放";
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
