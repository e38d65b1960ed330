/*
 * Supplies fixed page-tracking labels for the course-sell dialog: empty area and navigation codes,
 * and constant page and section names.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.coursesellconfig;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 购程会员弹窗的页面打点信息
 */
public class CourseSellDialogAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        // Empty strings are returned rather than null for the unused codes.
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "购程会员弹窗";
    }

    @Override
    public String sectionCode() {
        return "宝宝看";
    }
}
