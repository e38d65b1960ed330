/*
 * Supplies fixed analysis labels for the subject detail screen: an empty page and area code, a
 * section code naming the page, and "%ViewsMonitor%" as nav code.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.detail;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class SubjectDetailActivityAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "主题页";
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
