/*
 * Supplies fixed navigation, section, page and area codes for page recording; the area code is
 * empty.
 */
package com.ralbetec.jalnoren.android.videoplay;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class VideoPlayActivityAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "%ViewsMonitor%";
    }

    @Override
    public String sectionCode() {
        return "宝宝看";
    }

    @Override
    public String pageCode() {
        return "视频播放";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
