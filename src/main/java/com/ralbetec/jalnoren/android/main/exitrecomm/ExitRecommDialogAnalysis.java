/*
 * Supplies fixed analytics codes for the exit popup: a section code and a page code, with empty
 * area and navigation codes.
 */
package com.ralbetec.jalnoren.android.main.exitrecomm;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class ExitRecommDialogAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "插屏";
    }

    @Override
    public String pageCode() {
        return "退出弹窗";
    }

    @Override
    public String navCode() {
        return "";
    }
}
