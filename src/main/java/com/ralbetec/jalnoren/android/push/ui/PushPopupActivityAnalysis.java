/*
 * Supplies fixed page-tracking codes for the push popup page: section "推送", page "推送弹窗页", and
 * empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.push.ui;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class PushPopupActivityAnalysis implements IPageRecordDot {
    @Override
    public String sectionCode() {
        return "推送";
    }

    @Override
    public String pageCode() {
        return "推送弹窗页";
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
