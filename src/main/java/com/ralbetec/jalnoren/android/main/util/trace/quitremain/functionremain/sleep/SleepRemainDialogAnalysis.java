/*
 * Supplies fixed page-record codes, leaving area and navigation empty; its section label is the
 * same one used by the other dialog record classes.
 */
package com.ralbetec.jalnoren.android.main.util.trace.quitremain.functionremain.sleep;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 禁看时间挽留弹窗
 */
public class SleepRemainDialogAnalysis implements IPageRecordDot {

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
        return "禁看时间挽留";
    }
}
