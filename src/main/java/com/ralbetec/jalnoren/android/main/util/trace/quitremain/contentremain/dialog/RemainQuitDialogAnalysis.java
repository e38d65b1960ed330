/*
 * Returns constant page-record codes for this dialog: empty area and navigation codes, with fixed
 * section and page labels.
 */
package com.ralbetec.jalnoren.android.main.util.trace.quitremain.contentremain.dialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class RemainQuitDialogAnalysis implements IPageRecordDot {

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
        return "推荐";
    }

    @Override
    public String pageCode() {
        return "挽留弹窗";
    }
}
