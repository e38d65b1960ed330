/*
 * Supplies fixed analytics codes for the feedback page: a section and a page label, with empty
 * area and nav codes.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 意见反馈-埋点
 *
 */

public class FeedbackActivityAnalysis implements IPageRecordDot {

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String pageCode() {
        return "意见反馈";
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
