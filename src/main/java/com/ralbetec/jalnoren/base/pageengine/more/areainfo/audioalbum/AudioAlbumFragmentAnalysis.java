/*
 * Supplies fixed page-tracking codes for the audio album list: a page code and a section code,
 * with empty area and nav codes.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.audioalbum;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class AudioAlbumFragmentAnalysis implements IPageRecordDot {
    @Override
    public String areaCode() {
        return "";
    }

    @Override
    public String pageCode() {
        return "模块专辑推荐";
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
