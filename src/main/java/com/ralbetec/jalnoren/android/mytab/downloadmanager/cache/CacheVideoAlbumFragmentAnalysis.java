/*
 * Supplies fixed page-recording codes for the video cache album list: a page code and a section
 * code, with empty area and navigation codes.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import com.ralbetec.android.analysis.interfaces.IPageRecordDot;

/**
 * 视频缓存—专辑列表页，统计数据
 */
public class CacheVideoAlbumFragmentAnalysis implements IPageRecordDot {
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
        return "我的缓存—视频专辑";
    }

    @Override
    public String sectionCode() {
        return "我的";
    }
}
