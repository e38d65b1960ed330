/*
 * Supplies fixed page and section codes, with empty area and nav codes, to the page record
 * interface used for analytics.
 */
package com.ralbetec.jalnoren.android.listen.audio.list;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class PlayAudioListFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "音频播放";
    }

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
        return "宝宝听";
    }
}
