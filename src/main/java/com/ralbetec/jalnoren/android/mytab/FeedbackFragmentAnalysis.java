/*
 * Gives fixed page-tracking codes for the feedback page: page 意见反馈 within section 我的, with empty
 * area and nav codes.
 */
package com.ralbetec.jalnoren.android.mytab;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
* 意见反馈界面打点信息
*/
public class FeedbackFragmentAnalysis implements IPageRecordDot {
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
        return "意见反馈";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
