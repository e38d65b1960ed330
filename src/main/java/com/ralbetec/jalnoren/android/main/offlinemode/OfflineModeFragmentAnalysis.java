/*
 * Supplies fixed analysis labels for the offline mode page: the same text as both page and section
 * code, an empty area code, and "%ViewsMonitor%" as nav code.
 */
package com.ralbetec.jalnoren.android.main.offlinemode;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class OfflineModeFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "离线模式页";
    }

    @Override
    public String sectionCode() {
        return "离线模式页";
    }

    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String navCode() {
        return "%ViewsMonitor%";
    }
}
