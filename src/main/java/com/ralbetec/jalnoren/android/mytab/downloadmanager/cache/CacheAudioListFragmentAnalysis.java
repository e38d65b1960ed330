/*
 * Supplies fixed analytics page-record codes: empty area and nav codes, and the same page and
 * section labels CacheAudioListFragment passes to UmengAssistHelper before playback.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

public class CacheAudioListFragmentAnalysis implements IPageRecordDot {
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
