/*
 * Supplies the fixed codes this page reports through IPageRecordDot: constant page and section
 * strings, with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.listen.audio;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class PlayAudioActivityAnalysis implements IPageRecordDot {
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
        return "音频播放";
    }

    @Override
    public String sectionCode() {
        return "宝宝听";
    }
}
