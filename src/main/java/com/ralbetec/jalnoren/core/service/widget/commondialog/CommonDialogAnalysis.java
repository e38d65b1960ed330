/*
 * Supplies fixed page and section labels for the common dialog's analytics through IPageRecordDot,
 * returning empty strings for the area and nav codes.
 */
package com.ralbetec.jalnoren.core.service.widget.commondialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * Description:通用弹窗打点
 */
public class CommonDialogAnalysis implements IPageRecordDot {

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "通用弹窗";
    }

    @Override
    public String sectionCode() {
        return "插屏";
    }
}
