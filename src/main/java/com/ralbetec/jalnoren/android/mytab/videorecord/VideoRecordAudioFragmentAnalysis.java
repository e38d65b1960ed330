/*
 * Supplies fixed analytics identifiers for the audio play-record page: a page code and a section
 * code, with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class VideoRecordAudioFragmentAnalysis implements IPageRecordDot {
    @Override
    public String pageCode() {
        return "我的播放-音频";
    }

    @Override
    public String sectionCode() {
        return "我的";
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
