/*
 * Supplies fixed analytics codes for the audio cache page: section 我的, page 我的缓存—音频, and empty
 * navigation and area codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class CacheAudioFragmentAnalysis implements IPageRecordDot {
    @Override
    public String navCode() {
        return "";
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
    public String pageCode() {
        return "我的缓存—音频";
    }
}
