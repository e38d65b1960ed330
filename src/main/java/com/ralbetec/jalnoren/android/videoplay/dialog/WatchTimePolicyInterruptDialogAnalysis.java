/*
 * Returns constant page-record codes: empty strings for area and nav, and fixed Chinese labels for
 * page and section.
 */
package com.ralbetec.jalnoren.android.videoplay.dialog;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class WatchTimePolicyInterruptDialogAnalysis implements IPageRecordDot {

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
        return "观看时长提醒弹窗";
    }

    @Override
    public String sectionCode() {
        return "视频播放页";
    }

}
