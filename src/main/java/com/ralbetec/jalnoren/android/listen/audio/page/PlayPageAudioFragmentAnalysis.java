/*
 * Supplies fixed page-record codes for the audio play page: a page and a section label, with empty
 * nav and area codes.
 */
package com.ralbetec.jalnoren.android.listen.audio.page;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class PlayPageAudioFragmentAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "音频播放";
    }

    @Override
    public String sectionCode() {
        return "宝宝听";
    }

    @Override
    public String areaCode() {
        return "";
    }
}
