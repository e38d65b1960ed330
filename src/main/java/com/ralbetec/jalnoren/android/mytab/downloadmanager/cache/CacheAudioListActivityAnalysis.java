/*
 * Supplies the analytics page record for the audio-album cache list page, with fixed page and
 * section codes and empty area and nav codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * Describe：我的音频缓存列表类
 */
public class CacheAudioListActivityAnalysis implements IPageRecordDot {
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
        return "我的缓存—音频专辑列表页";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
