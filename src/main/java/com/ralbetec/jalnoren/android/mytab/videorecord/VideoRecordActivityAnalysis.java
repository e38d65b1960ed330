/*
 * Gives fixed page, navigation and section codes for page-record analytics of the play-history
 * page, with an empty area code.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class VideoRecordActivityAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的播放";
    }

    @Override
    public String navCode() {
        return "%ViewsMonitor%";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
