/*
 * Supplies fixed analysis labels for the education topic screen: an empty page and area code, a
 * section code naming the page, and "%ViewsMonitor%" as nav code.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.education;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class EducationTopicActivityAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "";
    }

    @Override
    public String sectionCode() {
        return "教育专题页";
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
